package com.norlelor.video.app.player.ui.overlay.contents;

/** Builds the contents of the player's menus; ContentProvider is the one in use. */
public interface ContentBuilder {
}
