package com.norlelor.sdk.player;

/** Told when the full-screen hint over the video is shown or dismissed. */
public interface OnFullScreenHintChangedListener {
    void onHintShown(FullScreenHintType type);

    void onHintDismissed(FullScreenHintType type);
}
