package com.norlelor.video.lib.share.uikit2.view.widget.livecorner;

/** The phase of a live programme, as its corner shows it. */
public interface LiveStatusListener {
    void onBefore();

    void onPlaying();

    void onEnd();
}
