package com.norlelor.video.app.player.helper;

/** Window settings handed to the plugin with a full-screen AI-watch player. */
public class WindowHelper {
}
