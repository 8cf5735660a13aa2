/*
 * Runs the view animations used for tips: a two-stage X-axis flip that swaps one view for another,
 * vertical slide-in and slide-out translations, and a horizontal shake that ends by hiding its
 * view. Only slideOut reports completion, through the single SlideOutListener held in listener,
 * which setListener replaces.
 */
package com.norlelor.video.app.player.ui.Tip;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;

public class TipAnimator {
    /**
     * Notified from slideOut's end callback; when null, the end is ignored.
     */
    private SlideOutListener listener;

    /**
     * Turns hideView edge-on over duration ms, then on end hides it and turns showView from -90 to
     * 0 degrees over the same duration. showView is made visible only when duration is positive;
     * with 0 it keeps its prior visibility.
     */
    public void flipTo(final View showView, final View hideView, final int duration) {
        ObjectAnimator anim = ObjectAnimator.ofFloat(hideView, "rotationX", 0.0f, 90.0f);
        anim.setInterpolator(new LinearInterpolator());
        anim.setDuration(duration).start();
        anim.addListener(new AnimatorListenerAdapter() {

            @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
            public void onAnimationEnd(Animator animation) {
                hideView.setVisibility(8);
                if (duration > 0) {
                    showView.setVisibility(0);
                }
                ObjectAnimator anim2 = ObjectAnimator.ofFloat(showView, "rotationX", -90.0f, 0.0f);
                anim2.setInterpolator(new LinearInterpolator());
                anim2.setDuration((long) duration).start();
            }
        });
    }

    public void slideIn(View view, int duration) {
        // Starts 100.1 px below its laid-out position and moves up to it; the view's visibility is
        // not changed.
        Animation valueFrom = new TranslateAnimation(0.0f, 0.0f, 100.1f, 0.0f);
        valueFrom.setDuration((long) duration);
        view.startAnimation(valueFrom);
        valueFrom.start();
    }

    public void slideOut(final View view, int duration) {
        // Moves the view 100 px downward without changing its visibility; the end is reported to
        // listener.
        TranslateAnimation valueFrom = new TranslateAnimation(0.0f, 0.0f, 0.0f, 100.0f);
        valueFrom.setDuration((long) duration);
        view.startAnimation(valueFrom);
        valueFrom.start();
        valueFrom.setAnimationListener(new Animation.AnimationListener() {

            @Override // android.view.animation.Animation.AnimationListener
            public void onAnimationRepeat(Animation animation) {
            }

            @Override // android.view.animation.Animation.AnimationListener
            public void onAnimationStart(Animation animation) {
            }

            @Override // android.view.animation.Animation.AnimationListener
            public void onAnimationEnd(Animation animation) {
                if (TipAnimator.this.listener != null) {
                    TipAnimator.this.listener.onSlideOutEnd();
                }
            }
        });
    }

    public void shakeAndHide(final View view, int moveX) {
        // Slides the view horizontally by moveX px over 2 s on an accelerating curve, then sets it
        // GONE; with moveX 0 the view stays still and is still hidden at the end.
        TranslateAnimation valueFrom = new TranslateAnimation(0.0f, (float) moveX, 0.0f, 0.0f);
        valueFrom.setDuration(2000L);
        valueFrom.setRepeatMode(1);
        valueFrom.setInterpolator(new AccelerateInterpolator());
        view.startAnimation(valueFrom);
        valueFrom.setAnimationListener(new Animation.AnimationListener() {

            @Override // android.view.animation.Animation.AnimationListener
            public void onAnimationRepeat(Animation animation) {
            }

            @Override // android.view.animation.Animation.AnimationListener
            public void onAnimationStart(Animation animation) {
            }

            @Override // android.view.animation.Animation.AnimationListener
            public void onAnimationEnd(Animation animation) {
                if (view != null) {
                    view.setVisibility(8);
                }
            }
        });
    }

    public void setListener(SlideOutListener listener) {
        this.listener = listener;
    }
}
