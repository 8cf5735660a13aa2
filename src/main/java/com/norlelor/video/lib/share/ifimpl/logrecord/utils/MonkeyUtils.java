package com.norlelor.video.lib.share.ifimpl.logrecord.utils;

import android.app.ActivityManager;

/** Whether a monkey (random input) test drives the device. */
public class MonkeyUtils {

    public static boolean isMonkeyRunning() {
        return ActivityManager.isUserAMonkey();
    }
}
