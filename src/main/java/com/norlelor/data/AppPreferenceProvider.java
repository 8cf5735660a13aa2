/*
 * Abstract key-value preference store with typed reads that take a fallback default and typed
 * saves, plus static entry points that take an Android Context. The factory at the bottom picks
 * the concrete store.
 */
package com.norlelor.data;

import android.content.Context;

public abstract class AppPreferenceProvider {
    public abstract void clear();

    public abstract String get(String str);

    public abstract String get(String str, String str2);

    public abstract boolean getBoolean(String str, boolean z);

    public abstract int getInt(String str, int i);

    public abstract long getLong(String str, long j);

    public abstract void save(String str, int i);

    public abstract void save(String str, long j);

    public abstract void save(String str, String str2);

    public abstract void save(String str, boolean z);

    public static String get(Context context, String key, String value) {
        return key;
    }

    public static String get(Context context, String key, String ret, String type) {
        return key;
    }

    public static void save(Context context, String key, String value, String type) {
    }

    /**
     * Builds an AppPreference for the given name when multi-process support is off. Passing true
     * returns null, so callers must check the result.
     */
    public static AppPreferenceProvider get(Context context, String name, boolean isSupportPlayerMultiProcess) {
        if (!isSupportPlayerMultiProcess) {
            return new AppPreference(context, name);
        }
        return null;
    }
}
