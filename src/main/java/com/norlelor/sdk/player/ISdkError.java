package com.norlelor.sdk.player;

/** An error reported by the player plugin. */
public interface ISdkError {
    /** The server's or the plugin's error code, e.g. "Q00501" for an account used on too many devices. */
    String getCode();
}
