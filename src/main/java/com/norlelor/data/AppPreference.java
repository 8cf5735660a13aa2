package com.norlelor.data;

import android.content.Context;

import com.norlelor.video.lib.share.system.preference.PreferenceHelper;

/** A named preference file of the player, on the app's PreferenceHelper. */
public class AppPreference extends PreferenceHelper {
    public AppPreference(Context context, String name) {
        super(context, name);
    }
}
