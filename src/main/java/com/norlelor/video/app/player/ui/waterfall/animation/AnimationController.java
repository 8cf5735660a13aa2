package com.norlelor.video.app.player.ui.waterfall.animation;

import com.norlelor.video.app.player.ui.waterfall.AnimationListener;

/**
 * Keeps one selection move of a WaterFallLayout at a time: a move starts, its row animations run,
 * and no new move may start until all of them have ended. The listener hears the start and the end.
 */
public class AnimationController {
    private AnimationListener listener;
    private boolean moving;
    private int running;

    public void setListener(AnimationListener listener) {
        this.listener = listener;
    }

    public boolean canAnimate() {
        return !moving && running == 0;
    }

    public void startAnimation() {
        moving = true;
        if (listener != null) {
            listener.onAnimationStart();
        }
    }

    /** All animations of the move are started; the move ends when the last of them ends. */
    public void finishAnimation() {
        moving = false;
        endIfDone();
    }

    /** Forgets running animations, as when the rows are rebuilt. */
    public void reset() {
        moving = false;
        running = 0;
    }

    void onAnimatorStart() {
        running++;
    }

    void onAnimatorEnd() {
        if (running > 0) {
            running--;
            endIfDone();
        }
    }

    private void endIfDone() {
        if (!moving && running == 0 && listener != null) {
            listener.onAnimationEnd();
        }
    }
}
