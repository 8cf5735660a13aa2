package com.norlelor.video.lib.share.utils;

import com.norlelor.sdk.player.SourceType;

/** Album and video helpers of the shared library. */
public class AlbumUtils {

    /**
     * Whether videos of this source stay out of the tip rules and tip pingbacks: the AI-watch feed,
     * where the OK key belongs to the feed's own info panel.
     */
    public static boolean isExcludedSourceType(SourceType sourceType) {
        return sourceType == SourceType.AIWATCH;
    }
}
