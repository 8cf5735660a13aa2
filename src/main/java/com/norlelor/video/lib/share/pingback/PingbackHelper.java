package com.norlelor.video.lib.share.pingback;

import com.norlelor.video.lib.framework.core.pingback.PingBackUtils;

/**
 * The pingback source: where the user now comes from, the tab source that clicks and plays carry
 * (e.g. "phone" after a push from a phone), and the one before it.
 */
public class PingbackHelper {
    private static volatile String sPreviousSource = "";

    public static String getCurrentSource() {
        return PingBackUtils.getTabSrc();
    }

    public static void setCurrentSource(String source) {
        PingBackUtils.setTabSrc(source);
    }

    public static void setPreviousSource(String source) {
        sPreviousSource = source;
    }
}
