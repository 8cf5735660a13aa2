package com.norlelor.sdk.player;

import android.view.KeyEvent;

/** A player created by the player plugin. */
public interface IGalaVideoPlayer {

    boolean handleKeyEvent(KeyEvent event);

    void onUserPause();

    void release();
}
