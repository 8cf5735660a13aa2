package com.norlelor.video.app.player.ui.overlay;

/** The overlay that hosts a player part; parts tell it of their events (101: an ad tip shown, with its ad id). */
public interface OverlayDecorator {
    void notifyEvent(int event, Object data);
}
