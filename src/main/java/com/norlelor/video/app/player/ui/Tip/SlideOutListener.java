package com.norlelor.video.app.player.ui.Tip;

/** Told by TipAnimator when a tip has slid out. */
public interface SlideOutListener {
    void onSlideOutEnd();
}
