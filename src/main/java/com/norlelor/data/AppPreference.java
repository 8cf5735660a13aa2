package com.norlelor.data;

import android.content.Context;

import com.norlelor.video.lib.share.system.preference.PreferenceHelper;

/** One preference file of the app; another name of PreferenceHelper. */
public class AppPreference extends PreferenceHelper {

    public AppPreference(Context context, String name) {
        super(context, name);
    }
}
