package com.norlelor.video.lib.share.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import com.norlelor.video.lib.framework.core.utils.LogUtils;

/** Starting activities without letting a missing target crash the caller. */
public class ActivityUtils {
    private static final String TAG = "ActivityUtils";

    /** Starts the intent's activity; false (and a log line) when no activity handles it. */
    public static boolean startActivity(Context context, Intent intent) {
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            LogUtils.e(TAG, "startActivity failed: " + intent);
            return false;
        }
    }
}
