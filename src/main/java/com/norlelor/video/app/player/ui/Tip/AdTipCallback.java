package com.norlelor.video.app.player.ui.Tip;

/** Told when the ad layout of a tip comes on screen. */
public interface AdTipCallback {
    void onAdShow();
}
