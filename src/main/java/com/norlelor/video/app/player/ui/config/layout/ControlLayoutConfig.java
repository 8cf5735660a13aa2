/*
 * Describes a control layout: three margins, an offset, and whether the seek bar, tip and guide
 * show.
 */
package com.norlelor.video.app.player.ui.config.layout;

public interface ControlLayoutConfig {
    int getTopMargin();

    int getBottomMargin();

    int getStartMargin();

    int getOffset();

    boolean isSeekBarVisible();

    boolean isTipVisible();

    boolean isGuideVisible();
}
