package com.norlelor.video.app.epg.home.boot;

import android.content.Context;

import com.norlelor.video.app.epg.R;
import com.norlelor.video.lib.share.system.preference.AppPreference;

/**
 * The auto-start shield: devices whose model is on the server's boot blacklist (or that the dynamic
 * configuration names) may not start the app at boot, and the exit dialog hides the auto-start switch.
 */
public class BootShieldHelper {
    private static final String PREF = "boot_setting";
    private static final String KEY_SHIELD = "shield";
    private static final String KEY_BLACKLIST = "blacklist";

    /** Where the device lists are fetched from (setting boot_blacklist_url). */
    public static String getBlacklistUrl(Context context) {
        return context.getString(R.string.boot_blacklist_url);
    }

    public static boolean isShieldEnabled(Context context) {
        return AppPreference.get(context, PREF).getBoolean(KEY_SHIELD, false);
    }

    public static void setShieldEnabled(Context context, boolean enabled) {
        AppPreference.get(context, PREF).save(KEY_SHIELD, enabled);
    }

    /** The last blacklist fetched, kept for when the server cannot be reached. */
    public static String getBlacklist(Context context) {
        return AppPreference.get(context, PREF).get(KEY_BLACKLIST, "");
    }

    public static void saveBlacklist(Context context, String blacklist) {
        AppPreference.get(context, PREF).save(KEY_BLACKLIST, blacklist);
    }

    /** Whether the model is one of the comma-separated models of the blacklist. */
    public static boolean isModelBlocked(String blacklist, String model) {
        if (blacklist == null || model == null) {
            return false;
        }
        for (String blocked : blacklist.split(",")) {
            if (blocked.trim().equalsIgnoreCase(model)) {
                return true;
            }
        }
        return false;
    }
}
