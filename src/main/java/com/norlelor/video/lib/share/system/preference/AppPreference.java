package com.norlelor.video.lib.share.system.preference;

import android.content.Context;

/** Another name of PreferenceHelper, with the int savers its callers use. */
public class AppPreference extends PreferenceHelper {

    public AppPreference(Context context, String name) {
        super(context, name);
    }

    public static AppPreference get(Context context, String name) {
        return new AppPreference(context, name);
    }

    public void saveInt(String key, int value) {
        save(key, value);
    }

    /** Saves at once (not in the background); false when the write failed. */
    public boolean commitInt(String key, int value) {
        return getSharedPreferences().edit().putInt(key, value).commit();
    }
}
