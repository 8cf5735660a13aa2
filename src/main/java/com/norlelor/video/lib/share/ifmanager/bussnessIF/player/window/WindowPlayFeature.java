package com.norlelor.video.lib.share.ifmanager.bussnessIF.player.window;

import android.app.ActivityManager;
import android.content.Context;

import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;

/** Whether the device plays videos in small windows of pages. */
public class WindowPlayFeature {

    /** A low-memory device plays full screen only. */
    public static boolean isEnabled() {
        ActivityManager manager = (ActivityManager) AppRuntimeEnv.get().getApplicationContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        return manager == null || !manager.isLowRamDevice();
    }
}
