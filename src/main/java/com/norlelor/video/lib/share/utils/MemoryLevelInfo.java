package com.norlelor.video.lib.share.utils;

import android.app.ActivityManager;
import android.content.Context;

import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;

/** The memory class of the device. */
public class MemoryLevelInfo {
    /** True on a device the system calls low on RAM. */
    public static boolean isLowMemoryDevice() {
        ActivityManager am = (ActivityManager) AppRuntimeEnv.get().getApplicationContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        return am != null && am.isLowRamDevice();
    }
}
