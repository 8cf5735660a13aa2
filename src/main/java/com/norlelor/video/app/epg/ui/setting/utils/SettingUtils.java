package com.norlelor.video.app.epg.ui.setting.utils;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.utils.ActivityExitUtils;

/** Opens the settings pages: the system's own for network, display and device, the app's for feedback. */
public class SettingUtils {
    private static final String ACTION_FEEDBACK = "com.norlelor.video.app.epg.settings.feedback.Feedback4TWActivity";
    private static final String ACTION_TAB_MANAGER = "com.norlelor.video.app.epg.ui.setting.TabManagerActivity";

    private static void start(Context context, Intent intent, String from) {
        ActivityExitUtils.startActivitySafely(context, intent.putExtra("from", from));
    }

    public static void startNetworkSetting(Context context, String from) {
        start(context, new Intent(Settings.ACTION_WIFI_SETTINGS), from);
    }

    public static void startDisplaySetting(Context context, String from) {
        start(context, new Intent(Settings.ACTION_DISPLAY_SETTINGS), from);
    }

    public static void startCommonSetting(Context context, String from) {
        start(context, new Intent(Settings.ACTION_SETTINGS), from);
    }

    public static void startFeedback(Context context, String from) {
        start(context, new Intent(ACTION_FEEDBACK), from);
    }

    /** The page that orders and hides the home tabs. */
    public static void startTabManager(Context context) {
        start(context, new Intent(ACTION_TAB_MANAGER), null);
    }

    public static void startAbout(Context context) {
        start(context, new Intent(Settings.ACTION_DEVICE_INFO_SETTINGS), null);
    }

    /** Records that a settings page now shows its QR code. */
    public static void onQRCodeShown() {
        LogUtils.d("EPG/SettingUtils", "QR code shown");
    }
}
