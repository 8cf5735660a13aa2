package com.norlelor.video.lib.framework.core.pingback;

import java.util.UUID;

/** Values the pingbacks share: the tab the user came from and fresh event ids. */
public class PingBackUtils {
    private static volatile String sTabSrc = "";

    /** The tab source ("tab_" + tab name) of the page the user is on; "" until the home sets it. */
    public static String getTabSrc() {
        return sTabSrc;
    }

    /** Set by the home page when the user moves to another tab. */
    public static void setTabSrc(String tabSrc) {
        sTabSrc = tabSrc == null ? "" : tabSrc;
    }

    /** A new id (32 hex digits) that ties together the pingbacks of one user action. */
    public static String createEventId() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
