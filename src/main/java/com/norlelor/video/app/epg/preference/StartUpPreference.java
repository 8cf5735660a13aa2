/*
 * Saves and loads integer start-up values under string keys in the "StartUpPreference"
 * preferences.
 */
package com.norlelor.video.app.epg.preference;

import android.content.Context;

import com.norlelor.video.lib.share.system.preference.PreferenceHelper;

public class StartUpPreference {
    public static void saveStartUpValue(Context paramContext, String key, int mode) {
        new PreferenceHelper(paramContext, "StartUpPreference").save(key, mode);
    }
    
    /**
     * Returns 0 for a key that was never saved, so 0 cannot be told apart from a missing value.
     */
    public static int loadStartUpValue(Context paramContext, String key) {
        return new PreferenceHelper(paramContext, "StartUpPreference").getInt(key, 0);
    }
}
