package com.norlelor.sdk.player;

/** Which full-screen hint the player shows over the video. */
public enum FullScreenHintType {
}
