package com.norlelor.video.lib.share.multiscreen;

/** The multi-screen (casting from a phone) feature. */
public class MultiScreenHelper {
    /** True when this build carries the casting receiver; it does not, so casting tiles stay as they are. */
    public static boolean isSupported() {
        return false;
    }
}
