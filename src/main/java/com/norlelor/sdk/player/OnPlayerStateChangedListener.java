package com.norlelor.sdk.player;

import com.norlelor.sdk.player.data.IVideo;

/** Told of a player's state changes. */
public interface OnPlayerStateChangedListener {

    void onVideoStarted(IVideo video);

    void onVideoSwitched(IVideo video, int index);

    void onPlaybackFinished();

    boolean onError(IVideo video, ISdkError error);

    void onAdStarted();

    void onAdEnd();

    void onScreenModeSwitched(ScreenMode mode);

    /** Told when the video is ready to start. */
    default void onPrepared() {
    }
}
