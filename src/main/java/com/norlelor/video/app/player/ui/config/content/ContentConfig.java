package com.norlelor.video.app.player.ui.config.content;

/** The style a tab content of the player menu is built with. */
public class ContentConfig {
}
