/*
 * Wraps Android SharedPreferences to store and read strings, booleans, ints and longs in named
 * private preference files. A shared instance is reached through getInstance, and setContext must
 * be called first. Until then writes do nothing and reads return null, false or 0. Each call opens
 * its named file separately, so callers choose the file per call.
 */
package com.norlelor.tvapi.storage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * 数据存储
 *
 */
public final class PreferenceStore {

    private Context context;

    /**
     * Created eagerly when the class loads; the public constructor can still make separate
     * instances, each needing its own setContext.
     */
    private static final PreferenceStore INSTANCE = new PreferenceStore();

    public static PreferenceStore getInstance() {
        return INSTANCE;
    }

    public PreferenceStore() {
    }

    public final void setContext(Context context) {
        this.context = context;
    }

    /**
     * Files are private to the app; the annotation only affects lint.
     */
    @SuppressLint("InlinedApi")
    private final int defaultMode = Context.MODE_PRIVATE;

    /**
     * 存入String类型的数据
     */
    public final void putString(String preferences_name, String key, String value) {
        if (context == null) {
            return;
        }
        SharedPreferences preferences = context.getSharedPreferences(preferences_name, defaultMode);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        // apply updates the in-memory values at once and writes to disk in the background without
        // reporting errors, so a read right after sees the new value.
        editor.apply();
    }

    private void putBoolean(String preferences_name, String key, boolean value) {
        if (context == null) {
            return;
        }
        SharedPreferences preferences = context.getSharedPreferences(preferences_name, defaultMode);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    private void putInt(String preferences_name, String key, int value) {
        if (context == null) {
            return;
        }
        SharedPreferences preferences = context.getSharedPreferences(preferences_name, defaultMode);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    /**
     * 存入long类型的数据
     */
    public final void putLong(String preferences_name, String key, long value) {
        if (context == null) {
            return;
        }
        SharedPreferences preferences = context.getSharedPreferences(preferences_name, defaultMode);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    /**
     * 读取String类型的数据
     */
    public final String getString2(String preferences_name, String key) {
        if (context == null) {
            return null;
        }
        SharedPreferences preferences = context.getSharedPreferences(preferences_name, defaultMode);
        // A missing key and a missing context both give null.
        return preferences.getString(key, null);
    }
    
    private boolean getBoolean2( String  preferences_name , String  key) {
        if (context == null) {
            return false;
        }
        SharedPreferences preferences = context.getSharedPreferences(preferences_name, defaultMode);
        return preferences.getBoolean(key, false);
    }

    private int getInt2( String  preferences_name , String  key) {
        if (context == null) {
            return 0;
        }
        SharedPreferences preferences = context.getSharedPreferences(preferences_name, defaultMode);
        return preferences.getInt(key, 0);
    }

    /**
     * 读取long类型的数据
     */
    public final long getLong2(String preferences_name, String key) {
        if (context == null) {
            return 0;
        }
        SharedPreferences preferences = context.getSharedPreferences(preferences_name, defaultMode);
        // A missing key gives 0, so a stored 0 cannot be told apart from an absent entry.
        return preferences.getLong(key, 0);
    }

}
