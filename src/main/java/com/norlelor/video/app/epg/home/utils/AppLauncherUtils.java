package com.norlelor.video.app.epg.home.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.utils.ActivityExitUtils;

/** Starts other apps from home items: by package, in the app store, or by download when missing. */
public class AppLauncherUtils {
    private static final String TAG = "AppLauncherUtils";

    /** Starts the app's launcher page; false when the app is not installed. */
    public static boolean launchApp(Context context, String packageName) {
        Intent intent = packageName == null ? null
                : context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            LogUtils.w(TAG, "launchApp: not installed, ", packageName);
            return false;
        }
        return ActivityExitUtils.startActivitySafely(context, intent);
    }

    /** The app's page in the app store. */
    public static void startAppStoreDetail(Context context, String packageName, String appId) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName))
                .putExtra("appId", appId);
        ActivityExitUtils.startActivitySafely(context, intent);
    }

    /** Starts the app, or opens its download URL when it is not installed. */
    public static void startOuterApp(Context context, String packageName, String downloadUrl) {
        if (!launchApp(context, packageName) && downloadUrl != null) {
            ActivityExitUtils.startActivitySafely(context, new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl)));
        }
    }
}
