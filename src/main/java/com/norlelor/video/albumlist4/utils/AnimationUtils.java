package com.norlelor.video.albumlist4.utils;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;

import com.norlelor.video.lib.share.utils.FocusAnimUtils;

/** List-widget animations: the shake that marks a d-pad move past the last view. */
public class AnimationUtils {
    /** Shakes the view towards the direction (View.FOCUS_LEFT, FOCUS_RIGHT, FOCUS_UP, FOCUS_DOWN). */
    public static void shakeAnimation(Context context, View view, int direction) {
        FocusAnimUtils.shakeOnBorder(context, view, direction, 500L, 3.f, 4.f);
    }

    /** Loads an animation resource. */
    public static Animation loadAnimation(Context context, int id) {
        return android.view.animation.AnimationUtils.loadAnimation(context, id);
    }
}
