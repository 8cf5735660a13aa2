package com.norlelor.video.lib.share.point;

import android.content.Context;

import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.share.R;
import com.norlelor.video.lib.share.common.widget.ToastHelper;

/** Shows the points the user was given. */
public class PointShowHelper {

    public static void showPoint(int points) {
        Context context = AppRuntimeEnv.get().getApplicationContext();
        ToastHelper.showToast(context, context.getString(R.string.share_point_added, points), 3500);
    }

    /** Shows the points just given and the user's points in all. */
    public static void showPointProgress(int points, int total) {
        Context context = AppRuntimeEnv.get().getApplicationContext();
        ToastHelper.showToast(context, context.getString(R.string.share_point_progress, points, total), 3500);
    }
}
