/*
 * Shares one writable SQLite connection among callers by counting opens and closes. getInstance
 * builds the singleton lazily around a GiftDbHelper for the application context. openDatabase
 * opens the connection for the first outstanding request, and closeDatabase closes it when the
 * count drops back to zero, so each open is meant to be paired with one close.
 */
package com.norlelor.video.lib.share.ifimpl.imsg.db;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;

import java.util.concurrent.atomic.AtomicInteger;

public class DatabaseManager {
    private static DatabaseManager instance;
    /**
     * Static, so the helper stored by initialize is shared by whichever instance is current.
     */
    private static SQLiteOpenHelper helper;
    private SQLiteDatabase database;
    /**
     * Number of callers that opened the database and have not yet closed it.
     */
    private AtomicInteger openCount = new AtomicInteger();

    private static synchronized void initialize(SQLiteOpenHelper openHelper) {
        instance = new DatabaseManager();
        helper = openHelper;
    }

    public static synchronized DatabaseManager getInstance() {
        if (instance == null) {
            initialize(new GiftDbHelper(AppRuntimeEnv.get().getApplicationContext()));
        }
        return instance;
    }

    // The database is opened on the first request and closed when the last user releases it.
    public synchronized SQLiteDatabase openDatabase() {
        // Example: the first caller moves the count from 0 to 1 and opens the connection; a second
        // caller moves it to 2 and gets the same object.
        int incrementAndGet = this.openCount.incrementAndGet();
        if (incrementAndGet == 1) {
            this.database = helper.getWritableDatabase();
        }
        return this.database;
    }

    public synchronized void closeDatabase() {
        // Only the call that brings the count to 0 closes the connection; the next openDatabase
        // then reopens it.
        if (this.openCount.decrementAndGet() == 0) {
            this.database.close();
        }
    }
}
