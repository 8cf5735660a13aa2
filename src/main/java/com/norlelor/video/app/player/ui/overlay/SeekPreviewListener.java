package com.norlelor.video.app.player.ui.overlay;

/** Told of the seek-bar preview images a media controller shows. */
public interface SeekPreviewListener {
}
