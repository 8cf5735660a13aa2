package com.norlelor.video.app.epg.home.pingback2;

import com.norlelor.video.lib.framework.core.utils.LogUtils;

/** Pingbacks of the promoted apps. */
public class PromotionPingback {
    private static final String TAG = "PromotionPingback";
    private static final PromotionPingback INSTANCE = new PromotionPingback();

    public static PromotionPingback getInstance() {
        return INSTANCE;
    }

    /** A click on a promoted app. */
    public void sendAppClick(String packageName) {
        LogUtils.d(TAG, "sendAppClick: ", packageName);
    }
}
