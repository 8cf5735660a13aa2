package com.norlelor.video.app.epg.home.boot;

import android.content.Context;

/** What BootReceiver asks before it starts home at boot. */
public class BootHelper {
    private static volatile boolean sHomeStarted;

    /** Whether the home screen is already up in this process. */
    public static boolean isHomeStarted(Context context) {
        return sHomeStarted;
    }

    /** Told by the home page when it is created and destroyed. */
    public static void setHomeStarted(boolean started) {
        sHomeStarted = started;
    }

    /** Auto-start is on and not shielded on this device. */
    public static boolean isAutoStartEnabled(Context context) {
        return BootUtils.isAutoStartOn(context) && !BootUtils.isShieldBoot(context);
    }
}
