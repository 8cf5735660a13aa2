package com.norlelor.sdk.player;

/** An error reported by the player plugin. */
public interface ISdkError {
}
