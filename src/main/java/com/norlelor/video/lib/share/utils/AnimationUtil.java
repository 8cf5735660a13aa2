package com.norlelor.video.lib.share.utils;

import android.view.View;

/** The older name of the focus zoom; it hands on to FocusAnimUtils. */
public final class AnimationUtil {
    private AnimationUtil() {
    }

    public static void zoomAnimation(View view, boolean hasFocus, float scale, int duration, boolean bringToFront) {
        FocusAnimUtils.zoomOnFocus(view, hasFocus, scale, duration, bringToFront);
    }
}
