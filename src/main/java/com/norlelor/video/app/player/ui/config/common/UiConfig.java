package com.norlelor.video.app.player.ui.config.common;

import com.norlelor.video.app.player.ui.config.content.ContentConfig;

/** The player's UI settings that the contents of its menus are built with. */
public class UiConfig {
    private final ContentConfig mContentConfig = new ContentConfig();

    public ContentConfig getContentConfig() {
        return mContentConfig;
    }
}
