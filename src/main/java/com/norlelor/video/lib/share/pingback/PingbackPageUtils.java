package com.norlelor.video.lib.share.pingback;

import android.content.Context;

import com.norlelor.video.lib.framework.core.pingback.PingBackUtils;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.pingback.PingbackPage;

/** The "from" and tab source of a click, read off the page (context) it is made on. */
public class PingbackPageUtils {

    /** The kind of page the context shows, by its class name. */
    public static PingbackPage getPingbackPage(Context context) {
        String name = context == null ? "" : context.getClass().getSimpleName();
        if (name.contains("MultiSubject")) {
            return PingbackPage.MultiSubject;
        }
        return name.contains("Home") ? PingbackPage.HomePage : PingbackPage.Other;
    }

    /** The tab source of the page the user is on. */
    public static String getTabSource(Context context) {
        return PingBackUtils.getTabSrc();
    }

    /** The page's source followed by suffix: the tab source on the home, the page kind elsewhere. */
    public static String buildFrom(Context context, String suffix) {
        PingbackPage page = getPingbackPage(context);
        String prefix = page == PingbackPage.HomePage ? PingBackUtils.getTabSrc() : page.name();
        return prefix + suffix;
    }

    /** The buy source of a click: the tab source of the page. */
    public static String getBuySource(Context context) {
        return getTabSource(context);
    }
}
