package com.norlelor.video.lib.share.utils;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.view.View;
import android.view.ViewParent;
import android.view.animation.CycleInterpolator;

import com.norlelor.video.lib.share.R;

/**
 * The focus animations of TV items: a focused item grows to a scale and shrinks back when it loses
 * focus; an item shakes when focus cannot leave it. Callers use several names for the focus zoom;
 * all hand on to zoomOnFocus.
 */
public final class FocusAnimUtils {
    private static final float CLICK_SCALE = 0.95f;
    private static final long CLICK_DURATION = 100;
    private static final long FADE_DURATION = 300;

    private FocusAnimUtils() {
    }

    /**
     * Scales the view to scale when it gains focus and back to 1 when it loses it, over duration ms;
     * with bringToFront, a focused view is drawn above its neighbours.
     */
    public static void zoomOnFocus(View view, boolean hasFocus, float scale, int duration, boolean bringToFront) {
        if (view == null) {
            return;
        }
        if (hasFocus && bringToFront) {
            view.bringToFront();
            ViewParent parent = view.getParent();
            if (parent instanceof View) {
                ((View) parent).invalidate();
            }
        }
        scaleView(view, hasFocus ? scale : 1.0f, duration);
    }

    public static void zoomOnFocus(View view, boolean hasFocus, float scale, int duration) {
        zoomOnFocus(view, hasFocus, scale, duration, true);
    }

    public static void zoomAnimation(View view, boolean hasFocus, float scale, int duration) {
        zoomOnFocus(view, hasFocus, scale, duration);
    }

    public static void animateFocusScale(View view, boolean hasFocus, float scale, int duration) {
        zoomOnFocus(view, hasFocus, scale, duration);
    }

    public static void animateFocus(View view, boolean hasFocus, float scale, int duration) {
        zoomOnFocus(view, hasFocus, scale, duration);
    }

    public static void scaleOnFocus(View view, boolean hasFocus, float scale, int duration) {
        zoomOnFocus(view, hasFocus, scale, duration);
    }

    public static void animateScale(View view, boolean hasFocus, float scale, int duration, boolean bringToFront) {
        zoomOnFocus(view, hasFocus, scale, duration, bringToFront);
    }

    /** Animates the view's scale from where it is now to scale; a running scale animation is replaced. */
    public static void scaleView(View view, float scale, long duration) {
        Object running = view.getTag(R.id.share_focus_animator);
        if (running instanceof Animator) {
            ((Animator) running).cancel();
        }
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat(View.SCALE_X, scale), PropertyValuesHolder.ofFloat(View.SCALE_Y, scale));
        animator.setDuration(duration);
        view.setTag(R.id.share_focus_animator, animator);
        animator.start();
    }

    /** Whether a scale animation of this class is running on the view. */
    public static boolean isScaling(View view) {
        Object running = view.getTag(R.id.share_focus_animator);
        return running instanceof Animator && ((Animator) running).isRunning();
    }

    /** A short press: the view shrinks a little and comes back. */
    public static void animateClick(View view) {
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat(View.SCALE_X, view.getScaleX(), view.getScaleX() * CLICK_SCALE, view.getScaleX()),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, view.getScaleY(), view.getScaleY() * CLICK_SCALE, view.getScaleY()));
        animator.setDuration(CLICK_DURATION * 2);
        animator.start();
    }

    /**
     * Shakes the view along the axis of direction (View.FOCUS_LEFT/RIGHT: across, UP/DOWN: up and
     * down) by distanceDp, cycles times, over duration ms.
     */
    public static void shakeOnBorder(Context context, View view, int direction, long duration, float distanceDp, float cycles) {
        if (view == null) {
            return;
        }
        float distance = distanceDp * context.getResources().getDisplayMetrics().density;
        boolean vertical = direction == View.FOCUS_UP || direction == View.FOCUS_DOWN;
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, vertical ? View.TRANSLATION_Y : View.TRANSLATION_X, 0, distance);
        animator.setInterpolator(new CycleInterpolator(cycles));
        animator.setDuration(duration);
        animator.start();
    }

    /** Fades the view in from the alpha fromAlpha to opaque. */
    public static void fadeIn(View view, float fromAlpha) {
        view.setAlpha(fromAlpha);
        view.animate().alpha(1.0f).setDuration(FADE_DURATION).start();
    }

    /** Fades the view out from the alpha fromAlpha to transparent. */
    public static void fadeOut(View view, float fromAlpha) {
        view.setAlpha(fromAlpha);
        view.animate().alpha(0.0f).setDuration(FADE_DURATION).start();
    }
}
