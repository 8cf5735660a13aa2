/*
 * Defines the gift.db SQLite file at schema version 2 with a single gift table whose rows are
 * found by an integer data_type. A fresh install creates the table directly, while an older file
 * is brought forward by migrateToV2 inside one transaction. getDatabase goes through the shared
 * DatabaseManager instead of this instance's own connection.
 */
package com.norlelor.video.lib.share.ifimpl.imsg.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class GiftDbHelper extends SQLiteOpenHelper {
    public GiftDbHelper(Context context) {
        // Version 2 is what makes the framework call onUpgrade for a file created at a lower
        // version.
        super(context, "gift.db", (SQLiteDatabase.CursorFactory) null, 2);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS gift(id INTEGER PRIMARY KEY AUTOINCREMENT, data_type INTEGER, time VARCHAR(32), data VARCHAR(32));");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int i, int i2) {
        // Both version numbers are ignored, so every upgrade runs the same migration.
        migrateToV2(db);
    }

    private void migrateToV2(SQLiteDatabase db) {
        // The transaction makes the three statements apply together; setTransactionSuccessful is
        // reached only if none threw, so a failure rolls all of them back and the exception is
        // only printed.
        db.beginTransaction();
        try {
            try {
                db.execSQL("ALTER TABLE gift ADD data VARCHAR(256);");
                db.execSQL("ALTER TABLE gift ADD data_type int;");
                db.execSQL("UPDATE gift SET data = GiftActivityDetailResult, data_type = 1");
                db.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } finally {
            db.endTransaction();
        }
    }

    public SQLiteDatabase getDatabase() {
        try {
            // Any failure opening the shared connection turns into a null return, which insert,
            // update and query in MessageDao check for.
            return DatabaseManager.getInstance().openDatabase();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
