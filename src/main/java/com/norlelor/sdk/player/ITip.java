package com.norlelor.sdk.player;

/** A tip the player shows over the video. */
public interface ITip {
    /** The tip's type code. */
    int getTipType();

    CharSequence getContent();
}
