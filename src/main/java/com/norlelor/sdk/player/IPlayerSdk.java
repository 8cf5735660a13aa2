package com.norlelor.sdk.player;

import com.norlelor.sdk.player.data.IVideoItemFactory;

/** The plugin's data side: the videos it plays. */
public interface IPlayerSdk {
    IVideoItemFactory getVideoItemFactory();
}
