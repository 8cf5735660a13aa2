package com.norlelor.sdk.player.data;

import com.norlelor.sdk.player.SourceType;

/** Where a player gets its videos from: the source type and, for a live source, the live video. */
public interface IVideoProvider {
    SourceType getSourceType();

    IVideo getLiveVideo();
}
