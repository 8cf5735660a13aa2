package com.norlelor.tvapi.type;

/** Where a live programme is: not started, on air, or over. */
public enum LivePlayingType {
    BEFORE, PLAYING, END
}
