package com.norlelor.sdk.player;

/** How a player is shown. */
public enum ScreenMode {
    WINDOWED, FULLSCREEN
}
