package com.norlelor.video.lib.share.pingback;

import com.norlelor.video.lib.framework.core.pingback.PingBackUtils;

/** Where a purchase comes from, for the buy page. */
public class IncomeSrcUtils {

    /** The tab the user came from. */
    public static String getIncomeSrc() {
        return PingBackUtils.getTabSrc();
    }
}
