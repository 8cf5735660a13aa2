package com.norlelor.video.lib.share.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import com.norlelor.video.lib.framework.core.utils.LogUtils;

/** Starts activities from any context, and leaves them. */
public final class ActivityExitUtils {
    private static final String TAG = "ActivityExitUtils";

    private ActivityExitUtils() {
    }

    /** Starts the intent; from a context that is not an activity it opens a new task. */
    public static void startActivity(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startIntent(Context context, Intent intent) {
        startActivity(context, intent);
    }

    /** Like startActivity, but a missing target is logged instead of thrown. */
    public static boolean startActivitySafely(Context context, Intent intent) {
        try {
            startActivity(context, intent);
            return true;
        } catch (ActivityNotFoundException e) {
            LogUtils.e(TAG, "startActivitySafely: no activity for ", intent, e);
            return false;
        }
    }

    /** Starts for a result when the context is an activity; otherwise starts plainly. */
    public static void startActivityForResult(Context context, Intent intent, int requestCode) {
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            startActivity(context, intent);
        }
    }

    public static void exit(Activity activity) {
        activity.finish();
    }
}
