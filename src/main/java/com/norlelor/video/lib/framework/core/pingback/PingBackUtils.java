package com.norlelor.video.lib.framework.core.pingback;

import java.util.UUID;

/** Helpers for pingback fields. */
public class PingBackUtils {
    private static volatile String sTabSrc = "";

    /** A new id that ties together the pingbacks of one event. */
    public static String createEventId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** The tab source ("tab_" and the home tab's name) that the pages opened from the home page report. */
    public static String getTabSrc() {
        return sTabSrc;
    }

    /** Set by the home page when a tab is selected. */
    public static void setTabSrc(String tabSrc) {
        sTabSrc = tabSrc == null ? "" : tabSrc;
    }
}
