package com.norlelor.video.app.epg.home.boot;

import android.content.Context;

import com.norlelor.video.lib.share.system.preference.AppPreference;

/** The auto-start switch the user sets in the exit dialog, and whether this device may show it. */
public class BootUtils {
    private static final String PREF = "boot_setting";
    private static final String KEY_AUTO_START = "auto_start";

    /** Whether the app starts at boot; off until the user turns it on. */
    public static boolean isAutoStartOn(Context context) {
        return AppPreference.get(context, PREF).getBoolean(KEY_AUTO_START, false);
    }

    public static void setAutoStart(Context context, boolean on) {
        AppPreference.get(context, PREF).save(KEY_AUTO_START, on);
    }

    /** Whether auto-start is shielded on this device (BootShieldHelper). */
    public static boolean isShieldBoot(Context context) {
        return BootShieldHelper.isShieldEnabled(context);
    }
}
