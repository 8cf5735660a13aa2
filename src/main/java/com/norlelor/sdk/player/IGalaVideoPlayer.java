package com.norlelor.sdk.player;

import android.view.KeyEvent;

/** A player created by the player plugin. */
public interface IGalaVideoPlayer {

    boolean handleKeyEvent(KeyEvent event);

    void onUserPause();

    /** Plays at the given rate, in percent of the normal speed. */
    void setRate(int rate);

    void release();
}
