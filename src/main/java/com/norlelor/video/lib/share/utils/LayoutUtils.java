package com.norlelor.video.lib.share.utils;

/** Layout figures shared by the grid pages. */
public class LayoutUtils {
    /** Offset a grid adds to its item positions; the layouts here need none. */
    public static int getOffset() {
        return 0;
    }
}
