package com.norlelor.video.widget.episode;

/** Told when an EpisodeListView has laid out the episodes it was given. */
public interface EpisodelistReadyListener {
    void onReady();
}
