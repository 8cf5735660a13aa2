package com.norlelor.video.lib.share.system.preference;

import android.content.Context;

/** Another name of com.norlelor.data.AppPreference, with the int writers that its callers use. */
public class AppPreference extends com.norlelor.data.AppPreference {

    public AppPreference(Context context, String name) {
        super(context, name);
    }

    public static AppPreference get(Context context, String name) {
        return new AppPreference(context, name);
    }

    public void saveInt(String key, int value) {
        save(key, value);
    }

    /** Writes at once; true if the value was stored. */
    public boolean commitInt(String key, int value) {
        return getSharedPreferences().edit().putInt(key, value).commit();
    }
}
