package com.norlelor.sdk.player.data;

/** Makes the engine's episode-list fetch task of an album. */
public interface IFetchEpisodeTaskFactory {

    /** The task for the album's id and the number of episodes it has so far. */
    IFetchEpisodeListTask getInstance(String albumId, int tvCount);
}
