package com.norlelor.video.app.epg.home.newuser;

import com.norlelor.video.lib.framework.core.utils.LogUtils;

/** Logs the steps of the new-user gift flow. */
public class NewUserTrace {
    private static final String TAG = "NewUserTrace";

    public static void record(String step) {
        LogUtils.d(TAG, step);
    }
}
