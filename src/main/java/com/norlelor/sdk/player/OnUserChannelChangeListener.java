package com.norlelor.sdk.player;

/** Told when the user changes the carousel channel. */
public interface OnUserChannelChangeListener {
}
