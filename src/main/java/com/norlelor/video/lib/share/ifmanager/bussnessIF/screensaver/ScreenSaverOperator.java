package com.norlelor.video.lib.share.ifmanager.bussnessIF.screensaver;

/** The screen saver. */
public interface ScreenSaverOperator {
    boolean isShowing();

    void hide();
}
