package com.norlelor.video.app.player.ui.config;

import com.norlelor.video.app.player.ui.config.style.ContentConfig;

/** The settings of the player's detail page: the look of its lists and what its episode list holds. */
public interface ConfigProvider {

    ContentConfig getContentConfig();

    /** Whether the full episode list also holds the trailers of the album. */
    boolean getEpisodeListOption();

    /** Whether the detail page plays its video in a small window. */
    boolean isSupportWindowPlay();

    default boolean isWindowPlaySupported() {
        return isSupportWindowPlay();
    }

    default boolean isWindowPlayEnabled() {
        return isSupportWindowPlay();
    }

    /** Whether LEFT from the basic info may leave it (towards the play window). */
    boolean isLeftFocusEnabled();
}
