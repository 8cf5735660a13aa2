package com.norlelor.video.lib.share.pingback;

import com.norlelor.video.app.epg.home.data.pingback.PingbackHelper;

/** Pingback values shared across pages: the page and tab names and the last income source. */
public class PingbackShare {
    private static volatile String incomeSource = "";

    /** The home page's name. */
    public static String getPageName() {
        return "home";
    }

    /** The current tab's name. */
    public static String getTabName() {
        return PingbackHelper.getInstance().getTabName();
    }

    public static void setIncomeSource(String source) {
        incomeSource = source;
    }
}
