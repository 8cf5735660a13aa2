/*
 * Reads and writes single values in the "tvapi" SharedPreferences file through the Context that
 * TVApiConfig holds. When that Context is null, writes are dropped and reads return null or 0, the
 * same result as a missing key.
 */
package com.norlelor.tvapi.tv3.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.norlelor.tvapi.tv3.TVApiConfig;

public abstract class ApiCache {
    /**
     * Every method opens the file by the literal "tvapi" instead of through this field, so a
     * change here would have no effect.
     */
    private final String prefsName = "tvapi";

    protected static void putString(String key, String value) {
        Context context = TVApiConfig.get().getContext();
        if (context != null) {
            // Mode 0 is Context.MODE_PRIVATE. apply() queues the write to disk and returns at
            // once, without reporting failure.
            SharedPreferences.Editor editor = context.getSharedPreferences("tvapi", 0).edit();
            editor.putString(key, value);
            editor.apply();
        }
    }

    protected static void putLong(String key, long value) {
        Context context = TVApiConfig.get().getContext();
        if (context != null) {
            SharedPreferences.Editor editor = context.getSharedPreferences("tvapi", 0).edit();
            editor.putLong(key, value);
            editor.apply();
        }
    }

    protected static void putInt(String key, int value) {
        Context context = TVApiConfig.get().getContext();
        if (context != null) {
            SharedPreferences.Editor editor = context.getSharedPreferences("tvapi", 0).edit();
            editor.putInt(key, value);
            editor.apply();
        }
    }

    protected static String getString(String key) {
        Context context = TVApiConfig.get().getContext();
        // Returns null both for a missing key and for a missing Context.
        return context != null ? context.getSharedPreferences("tvapi", 0).getString(key, null) : null;
    }

    protected static long getLong(String key) {
        Context context = TVApiConfig.get().getContext();
        // The default 0 covers a missing key and a missing Context alike, so a stored 0 cannot be
        // told apart from either.
        return context != null ? context.getSharedPreferences("tvapi", 0).getLong(key, 0) : 0;
    }

    protected static int getInt(String key) {
        Context context = TVApiConfig.get().getContext();
        return context != null ? context.getSharedPreferences("tvapi", 0).getInt(key, 0) : 0;
    }

}
