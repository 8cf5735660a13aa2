package com.norlelor.video.widget.episode;

/** One episode in an episode list. */
public interface EpisodeData {

    String getTvId();

    int getPlayOrder();

    /** Whether this is a trailer (preview) rather than an episode. */
    boolean isPrevue();
}
