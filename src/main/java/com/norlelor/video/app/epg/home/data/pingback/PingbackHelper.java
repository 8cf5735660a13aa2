package com.norlelor.video.app.epg.home.data.pingback;

import com.norlelor.video.lib.framework.core.pingback.PingBackUtils;

/** The home page's pingback state: the tab the user is on. */
public class PingbackHelper {
    private static final String TAB_PREFIX = "tab_";
    private static final PingbackHelper INSTANCE = new PingbackHelper();

    public static PingbackHelper getInstance() {
        return INSTANCE;
    }

    /** The name of the current tab, read off the tab source the home sets ("tab_" + name). */
    public String getTabName() {
        String tabSrc = PingBackUtils.getTabSrc();
        return tabSrc.startsWith(TAB_PREFIX) ? tabSrc.substring(TAB_PREFIX.length()) : tabSrc;
    }
}
