/*
 * Animates the switch between a main view and an overlay view, either as a horizontal slide (TAB
 * type) or as a scale-and-fade (every other type). startAnimation records the type and builds the
 * entry params from the manager's AIWatchPingback, then plays the entering animation.
 * playAnimation later reads that stored type to pick the matching exit, so the pair stays matched
 * only if startAnimation ran first. Each animation calls the AIWatchCallback before it starts
 * (onPrepare or onPrepareExit) and when it ends (onAnimateIn or onAnimateOut). The set that is
 * running is kept so cancelAnimation can stop it.
 */
package com.norlelor.video.app.epg.aiwatch;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.ifimpl.aiwatch.AIWatchUtils;

public class AIWatchAnimation {
    private View aiWatchView;
    private AIWatchCallback callback;
    /**
     * Holds the set of whichever animation started last; each animation method replaces it, and
     * cancelAnimation reaches only this one.
     */
    AnimatorSet animatorSet;
    private Context context;
    private View mainView;
    /**
     * Built by startAnimation and passed to onPrepare on entry; it stays null until startAnimation
     * has run with both views set.
     */
    private Bundle params;
    /**
     * Defaults to TAB, so calling playAnimation before any startAnimation picks the slide-out
     * exit.
     */
    public AIWatchUtils.AnimType animType = AIWatchUtils.AnimType.TAB;

    /**
     * Must be called before startAnimation, which does nothing while either view is null.
     */
    public void setViews(View mainView, View aiWatchView, Context context) {
        this.mainView = mainView;
        this.aiWatchView = aiWatchView;
        this.context = context;
    }

    public void setCallback(AIWatchCallback callback) {
        this.callback = callback;
    }

    /**
     * When either view is null, nothing runs and params and animType keep their old values. TAB
     * slides in; ITEM, BOTTOM or any other type takes the scale-and-fade path.
     */
    public void startAnimation(AIWatchUtils.AnimType type, String tab_source) {
        if (this.aiWatchView != null && this.mainView != null) {
            AIWatchPingback aiWatchPingback = AIWatchManager.getInstance().getPingback();
            this.params = aiWatchPingback.buildParams(type, tab_source);
            this.animType = type;
            if (this.animType == AIWatchUtils.AnimType.TAB) {
                animateIntoAIWatch();
            } else {
                animateToPlayer();
            }
        }
    }

    /**
     * Uses the type stored by the last startAnimation and does not check the views for null, so
     * setViews must already have run.
     */
    public void playAnimation() {
        if (this.animType == AIWatchUtils.AnimType.TAB) {
            animateOutOfAIWatch();
        } else {
            animateLeaveAIWatch();
        }
    }

    private void animateIntoAIWatch() {
        LogUtils.d("AIWatchAnimation", "toAIWatchViewAnimation...");
        // Read at call time. If the main view has not been measured yet, this is 0 and neither
        // view moves. Example: a width of 1920 moves the main view from 0 to 1920 while the
        // overlay moves from -1920 to 0, so the overlay comes in from the left as the main view
        // leaves to the right, both over 500 ms.
        int mainWidth = this.mainView.getMeasuredWidth();
        LogUtils.d("AIWatchAnimation", "toAIWatchViewAnimation..." + mainWidth);
        // 0 is View.VISIBLE; the overlay must be shown before it slides in.
        this.aiWatchView.setVisibility(0);
        this.callback.onPrepare(this.params, this.animType);
        ObjectAnimator mainAnim = ObjectAnimator.ofFloat(this.mainView, "translationX", 0.0f, mainWidth);
        ObjectAnimator aiWatchAnim = ObjectAnimator.ofFloat(this.aiWatchView, "translationX", -mainWidth, 0.0f);
        this.animatorSet = new AnimatorSet();
        this.animatorSet.setInterpolator(new DecelerateInterpolator());
        this.animatorSet.playTogether(mainAnim, aiWatchAnim);
        this.animatorSet.setDuration(500L);
        this.animatorSet.start();
        // Android also calls onAnimationEnd after a cancel, so cancelAnimation still leads to
        // onAnimateIn.
        this.animatorSet.addListener(new Animator.AnimatorListener() {
            @Override // android.animation.Animator.AnimatorListener
            public void onAnimationEnd(Animator animation) {
                AIWatchAnimation.this.callback.onAnimateIn(AIWatchAnimation.this.animType);
            }

            @Override // android.animation.Animator.AnimatorListener
            public void onAnimationStart(Animator animation) {
            }

            @Override // android.animation.Animator.AnimatorListener
            public void onAnimationCancel(Animator animation) {
            }

            @Override // android.animation.Animator.AnimatorListener
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    private void animateOutOfAIWatch() {
        LogUtils.d("AIWatchAnimation", "fromAIWatchViewAnimation ...");
        // Reverses the entry slide: the main view goes from mainWidth back to 0 and the overlay
        // goes from 0 to -mainWidth.
        int mainWidth = this.mainView.getMeasuredWidth();
        this.callback.onPrepareExit(this.animType);
        ObjectAnimator mainAnim = ObjectAnimator.ofFloat(this.mainView, "translationX", mainWidth, 0.0f);
        ObjectAnimator aiWatchAnim = ObjectAnimator.ofFloat(this.aiWatchView, "translationX", 0.0f, -mainWidth);
        this.animatorSet = new AnimatorSet();
        this.animatorSet.setInterpolator(new DecelerateInterpolator());
        this.animatorSet.playTogether(mainAnim, aiWatchAnim);
        this.animatorSet.setDuration(500L);
        this.animatorSet.start();
        this.animatorSet.addListener(new Animator.AnimatorListener() {
            @Override // android.animation.Animator.AnimatorListener
            public void onAnimationEnd(Animator animation) {
                // 8 is View.GONE. Resetting translationX afterwards leaves the hidden overlay at
                // rest, and the next slide-in sets its own start offset of -width.
                AIWatchAnimation.this.aiWatchView.setVisibility(8);
                AIWatchAnimation.this.callback.onAnimateOut(AIWatchAnimation.this.animType);
                AIWatchAnimation.this.aiWatchView.setTranslationX(0.0f);
            }

            @Override // android.animation.Animator.AnimatorListener
            public void onAnimationStart(Animator animation) {
            }

            @Override // android.animation.Animator.AnimatorListener
            public void onAnimationCancel(Animator animation) {
            }

            @Override // android.animation.Animator.AnimatorListener
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    private void animateToPlayer() {
        LogUtils.d("AIWatchAnimation", "goToAIWatchViewAnim...");
        this.aiWatchView.setVisibility(0);
        this.callback.onPrepare(this.params, this.animType);
        // The main view grows from 1.0 to 1.2 and fades out while the overlay grows from 0.7 to
        // 1.0 and fades in, all over 400 ms.
        ObjectAnimator mainScaleXAnim = ObjectAnimator.ofFloat(this.mainView, "scaleX", 1.0f, 1.2f);
        ObjectAnimator mainScaleYAnim = ObjectAnimator.ofFloat(this.mainView, "scaleY", 1.0f, 1.2f);
        ObjectAnimator mainAnim = ObjectAnimator.ofFloat(this.mainView, "alpha", 1.0f, 0.0f);
        ObjectAnimator aiWatchScaleXAnim = ObjectAnimator.ofFloat(this.aiWatchView, "scaleX", 0.7f, 1.0f);
        ObjectAnimator aiWatchScaleYAnim = ObjectAnimator.ofFloat(this.aiWatchView, "scaleY", 0.7f, 1.0f);
        ObjectAnimator aiWatchAnim = ObjectAnimator.ofFloat(this.aiWatchView, "alpha", 0.0f, 1.0f);
        mainScaleXAnim.setInterpolator(new DecelerateInterpolator());
        mainScaleYAnim.setInterpolator(new DecelerateInterpolator());
        mainScaleXAnim.setInterpolator(new DecelerateInterpolator());
        // The accelerating fade keeps the overlay mostly transparent early on and lets it appear
        // late in the 400 ms.
        aiWatchAnim.setInterpolator(new AccelerateInterpolator());
        this.animatorSet = new AnimatorSet();
        this.animatorSet.playTogether(mainScaleXAnim, mainScaleYAnim, mainAnim, aiWatchScaleXAnim, aiWatchScaleYAnim, aiWatchAnim);
        this.animatorSet.setDuration(400L);
        this.animatorSet.start();
        this.animatorSet.addListener(new Animator.AnimatorListener() {
            @Override // android.animation.Animator.AnimatorListener
            public void onAnimationEnd(Animator animation) {
                AIWatchAnimation.this.callback.onAnimateIn(AIWatchAnimation.this.animType);
            }

            @Override // android.animation.Animator.AnimatorListener
            public void onAnimationStart(Animator animation) {
            }

            @Override // android.animation.Animator.AnimatorListener
            public void onAnimationCancel(Animator animation) {
            }

            @Override // android.animation.Animator.AnimatorListener
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    private void animateLeaveAIWatch() {
        LogUtils.d("AIWatchAnimation", "leaveAIWatchViewAnim...");
        this.callback.onPrepareExit(this.animType);
        // Mirror of the entry: the main view shrinks from 1.2 to 1.0 and fades in, and the overlay
        // shrinks to 0.7 and fades to 0 from half opacity.
        ObjectAnimator mainScaleXAnim = ObjectAnimator.ofFloat(this.mainView, "scaleX", 1.2f, 1.0f);
        ObjectAnimator mainScaleYAnim = ObjectAnimator.ofFloat(this.mainView, "scaleY", 1.2f, 1.0f);
        ObjectAnimator mainAnim = ObjectAnimator.ofFloat(this.mainView, "alpha", 0.0f, 1.0f);
        ObjectAnimator aiWatchScaleXAnim = ObjectAnimator.ofFloat(this.aiWatchView, "scaleX", 1.0f, 0.7f);
        ObjectAnimator aiWatchScaleYAnim = ObjectAnimator.ofFloat(this.aiWatchView, "scaleY", 1.0f, 0.7f);
        ObjectAnimator aiWatchAnim = ObjectAnimator.ofFloat(this.aiWatchView, "alpha", 0.5f, 0.0f);
        mainScaleXAnim.setInterpolator(new DecelerateInterpolator());
        mainScaleYAnim.setInterpolator(new DecelerateInterpolator());
        mainScaleXAnim.setInterpolator(new DecelerateInterpolator());
        aiWatchAnim.setInterpolator(new AccelerateInterpolator());
        this.animatorSet = new AnimatorSet();
        this.animatorSet.playTogether(mainScaleXAnim, mainScaleYAnim, mainAnim, aiWatchScaleXAnim, aiWatchScaleYAnim, aiWatchAnim);
        this.animatorSet.setDuration(400L);
        this.animatorSet.start();
        this.animatorSet.addListener(new Animator.AnimatorListener() {
            @Override // android.animation.Animator.AnimatorListener
            public void onAnimationEnd(Animator animation) {
                // Hides the overlay, then restores alpha and scale to 1 so no leftover fade or
                // shrink stays on the view while it is hidden.
                AIWatchAnimation.this.aiWatchView.setVisibility(8);
                AIWatchAnimation.this.callback.onAnimateOut(AIWatchAnimation.this.animType);
                AIWatchAnimation.this.aiWatchView.setAlpha(1.0f);
                AIWatchAnimation.this.aiWatchView.setScaleX(1.0f);
                AIWatchAnimation.this.aiWatchView.setScaleY(1.0f);
            }

            @Override // android.animation.Animator.AnimatorListener
            public void onAnimationStart(Animator animation) {
            }

            @Override // android.animation.Animator.AnimatorListener
            public void onAnimationCancel(Animator animation) {
            }

            @Override // android.animation.Animator.AnimatorListener
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    /**
     * Does nothing when no animation has started yet. Cancelling also ends the set, which runs
     * that animation's end listener.
     */
    public void cancelAnimation() {
        if (this.animatorSet != null) {
            this.animatorSet.cancel();
        }
    }
}
