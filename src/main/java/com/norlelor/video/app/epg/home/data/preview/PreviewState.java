package com.norlelor.video.app.epg.home.data.preview;

/**
 * Whether the home page's start preview has finished; small windows wait for it before playing.
 * The home page has no start preview, so it counts as finished.
 */
public class PreviewState {
    public static volatile boolean previewCompleted = true;
}
