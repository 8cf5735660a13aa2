package com.norlelor.sdk.player;

/** Where the videos a player plays come from. */
public enum SourceType {
    COMMON, LIVE, AIWATCH, DAILY_NEWS, BO_DAN, DETAIL_TRAILERS, OUTSIDE
}
