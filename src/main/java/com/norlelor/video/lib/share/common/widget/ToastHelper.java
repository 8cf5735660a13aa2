package com.norlelor.video.lib.share.common.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Toasts. The duration is either Toast.LENGTH_SHORT / LENGTH_LONG or a time in milliseconds;
 * times of three seconds and more show long. Server callbacks call it from worker threads, so it
 * shows on the main thread.
 */
public final class ToastHelper {
    private ToastHelper() {
    }

    public static Toast makeText(Context context, CharSequence text, int duration) {
        return Toast.makeText(context, text, toLength(duration));
    }

    public static void showToast(final Context context, final CharSequence text, final int duration) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    showToast(context, text, duration);
                }
            });
            return;
        }
        makeText(context, text, duration).show();
    }

    public static void showToastRes(Context context, int resId, int duration) {
        showToast(context, context.getText(resId), duration);
    }

    public static void showToastById(Context context, int resId, int duration) {
        showToastRes(context, resId, duration);
    }

    public static void show(Context context, int resId, int duration) {
        showToastRes(context, resId, duration);
    }

    private static int toLength(int duration) {
        return duration == Toast.LENGTH_LONG || duration >= 3000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
    }
}
