package com.norlelor.video.lib.framework.core.pingback;

import java.util.UUID;

/** Helpers for pingback fields. */
public class PingBackUtils {

    /** A new id that ties together the pingbacks of one event. */
    public static String createEventId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    private static volatile String sTabSrc = "";

    /** The source tab of the pingbacks, "tab_<name>"; empty until a tab is set. */
    public static String getTabSrc() {
        return sTabSrc;
    }

    public static void setTabSrc(String tabSrc) {
        sTabSrc = tabSrc;
    }
}
