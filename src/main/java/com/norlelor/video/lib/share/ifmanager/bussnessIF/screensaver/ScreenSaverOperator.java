package com.norlelor.video.lib.share.ifmanager.bussnessIF.screensaver;

/** What other parts may do with the screen saver: see whether it shows, and hide it. */
public interface ScreenSaverOperator {

    boolean isShowing();

    void hide();
}
