package com.norlelor.video.app.player.ui.config;

import com.norlelor.video.app.player.ui.config.style.ContentConfig;

/**
 * The detail page's settings: the default look; the episode list holds the episodes alone; the video
 * plays in a window and LEFT may move to it.
 */
public class DefaultConfigProvider implements ConfigProvider {

    @Override
    public ContentConfig getContentConfig() {
        return new ContentConfig();
    }

    @Override
    public boolean getEpisodeListOption() {
        return false;
    }

    @Override
    public boolean isSupportWindowPlay() {
        return true;
    }

    @Override
    public boolean isLeftFocusEnabled() {
        return true;
    }
}
