/*
 * Stores and reads string payloads in the gift table, one logical slot per data_type number. Each
 * method fetches the shared connection from GiftDbHelper, catches and prints any exception, and
 * signals failure through its return value: -1 for writes, null or an empty string for reads.
 * Callers choose between insert and update by calling query first.
 */
package com.norlelor.video.lib.share.ifimpl.imsg.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;

public class MessageDao {
    private GiftDbHelper dbHelper;

    public MessageDao(Context context) {
        this.dbHelper = new GiftDbHelper(context);
        // Runs on every construction, so each new MessageDao asks the database whether it needs
        // upgrading to version 2; the answer is discarded.
        upgradeIfNeeded();
    }

    public long insert(int i, String str) {
        // A negative type or an empty payload is rejected without touching the database and
        // returns -1.
        if (i < 0 || StringUtils.isEmpty(str)) {
            LogUtils.d("MessageDao", "insert: dataType -> " + i);
            return -1L;
        }
        LogUtils.d("MessageDao", "insert: dataType -> " + i + ", data -> " + str);
        long j = -1;
        try {
            SQLiteDatabase database = this.dbHelper.getDatabase();
            if (database != null) {
                ContentValues contentValues = new ContentValues();
                contentValues.put("data", str);
                contentValues.put("data_type", Integer.valueOf(i));
                // Returns the new row id, or -1 when SQLiteDatabase reports a failed insert;
                // nothing here prevents a second row with the same data_type.
                j = database.insert("gift", null, contentValues);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return j;
    }

    public long update(int i, String str) {
        if (i < 0 || StringUtils.isEmpty(str)) {
            LogUtils.d("MessageDao", "update: dataType -> " + i);
            return -1L;
        }
        LogUtils.d("MessageDao", "update: dataType -> " + i + ", data -> " + str);
        long j = -1;
        try {
            SQLiteDatabase database = this.dbHelper.getDatabase();
            if (database != null) {
                ContentValues contentValues = new ContentValues();
                contentValues.put("data", str);
                contentValues.put("data_type", Integer.valueOf(i));
                // Rewrites every row of that type and returns how many changed, 0 when none
                // exists, so an absent slot has to be inserted first.
                j = database.update("gift", contentValues, "data_type=?", new String[]{String.valueOf(i)});
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return j;
    }

    public long delete(int i) {
        long j = -1;
        LogUtils.d("MessageDao", "delete: dataType -> " + i);
        if (i >= 0) {
            try {
                // Removes all rows of the type and returns how many were removed.
                j = this.dbHelper.getDatabase().delete("gift", "data_type=?", new String[]{String.valueOf(i)});
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return j;
    }

    // Returns null for a negative type, the last stored data if found, otherwise an empty string.
    public String query(int i) {
        String str = null;
        LogUtils.d("MessageDao", "query: dataType -> " + i);
        if (i >= 0) {
            Cursor cursor = null;
            try {
                SQLiteDatabase database = this.dbHelper.getDatabase();
                if (database != null) {
                    // Several rows of one type may exist; moveToLast picks the one the cursor
                    // returns last.
                    cursor = database.rawQuery("SELECT * FROM gift WHERE data_type = " + i, new String[0]);
                    if (cursor != null && cursor.moveToLast()) {
                        // Returning here still runs the finally block, so the cursor is closed
                        // before the value reaches the caller.
                        return cursor.getString(cursor.getColumnIndex("data"));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            // Reached both when no row matched and when an exception was caught; the two cases
            // give the same empty string.
            str = "";
        }
        return str;
    }

    private void upgradeIfNeeded() {
        try {
            this.dbHelper.getDatabase().needUpgrade(2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
