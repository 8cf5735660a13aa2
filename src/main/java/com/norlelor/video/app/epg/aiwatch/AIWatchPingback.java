/*
 * Builds the parameter Bundle used when entering the overlay, and posts two home-screen pingbacks
 * through PingbackBuilder.
 */
package com.norlelor.video.app.epg.aiwatch;

import android.os.Bundle;

import com.norlelor.video.app.epg.home.data.pingback.PingbackBuilder;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.ifimpl.aiwatch.AIWatchUtils;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.pingback.HomePingbackType;

public class AIWatchPingback {
    /**
     * Maps TAB to "firsttab", ITEM to "item" and BOTTOM to "bottom". Any other type, or null,
     * leaves s3 null, and that null is still put into the Bundle. "from" is always "aiplay", and
     * tab_source is passed through unchanged.
     */
    public Bundle buildParams(AIWatchUtils.AnimType animType, String tab_source) {
        String s3 = null;
        if (animType == AIWatchUtils.AnimType.TAB) {
            s3 = "firsttab";
        } else if (animType == AIWatchUtils.AnimType.ITEM) {
            s3 = "item";
        } else if (animType == AIWatchUtils.AnimType.BOTTOM) {
            s3 = "bottom";
        }
        LogUtils.d("AIWatchPingback", "PARAMS = " + tab_source + "," + s3);
        Bundle params = new Bundle();
        params.putString("from", "aiplay");
        params.putString("s3", s3);
        params.putString("tab_source", tab_source);
        return params;
    }

    /**
     * Posts a show-type pingback for the tab guide, with an empty count item.
     */
    public void sendGuideShowPingback() {
        LogUtils.d("AIWatchPingback", "send guide tips show pingback.");
        PingbackBuilder.getInstance().setType(HomePingbackType.ShowPingback.TAB_GUIDE_SHOW_PINGBACK).addItem("qtcurl", "tab栏").addItem("block", "tabguide").addItem("count", "").build().post();
    }

    /**
     * Posts a click-type pingback for a focus on the tab, with rseat "left" and count "0".
     */
    public void sendFocusPingback() {
        LogUtils.d("AIWatchPingback", "sent aiwatch tab focused pingback.");
        PingbackBuilder.getInstance().setType(HomePingbackType.ClickPingback.TAB_AIWATCH_KEY_PINGBACK).addItem("rpage", "tab栏").addItem("block", "tabguide").addItem("rseat", "left").addItem("count", "0").build().post();
    }
}
