package com.norlelor.video.lib.share.system.preference;

import android.content.Context;
import android.content.SharedPreferences;

/** One preference file of the app. */
public class AppPreference {
    private final SharedPreferences mPrefs;

    public AppPreference(Context context, String name) {
        mPrefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static AppPreference get(Context context, String name) {
        return new AppPreference(context, name);
    }

    public int getInt(String key, int defValue) {
        return mPrefs.getInt(key, defValue);
    }

    public void saveInt(String key, int value) {
        mPrefs.edit().putInt(key, value).apply();
    }

    /** Writes at once; true if the value was stored. */
    public boolean commitInt(String key, int value) {
        return mPrefs.edit().putInt(key, value).commit();
    }
}
