package com.norlelor.video.app.player.ui.Tip;

/** Told when the tip bar is shown or hidden. */
public interface TipListener {
    void onTipShown(boolean shown);
}
