package com.norlelor.sdk.player;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import com.norlelor.sdk.player.data.IFetchEpisodeTaskFactory;

/** Creates the plugin's players and helpers. */
public interface IPlayerProvider {

    /** Hands out one object each time it is asked. */
    interface Fetcher<T> {
        T fetch();
    }

    Fetcher<IGalaAIWatchPreloader> getGalaAIWatchPreloaderFetcher();

    /**
     * Creates a player in parent; the bundle names what it plays ("videoType" = SourceType), the
     * listener is told of its states.
     */
    IGalaVideoPlayer createVideoPlayer(Context context, ViewGroup parent, Bundle bundle,
            OnPlayerStateChangedListener listener, ScreenMode mode, ViewGroup.LayoutParams params,
            WindowZoomRatio ratio, Object config, Object extra);

    /** Fetches the episode lists of albums. */
    IFetchEpisodeTaskFactory getFetchEpisodeTaskFactory();

    /** The plugin's data side (its videos). */
    IPlayerSdk getPlayerSdk();
}
