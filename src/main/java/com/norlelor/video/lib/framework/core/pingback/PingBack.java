package com.norlelor.video.lib.framework.core.pingback;

import com.norlelor.video.lib.framework.core.utils.LogUtils;

import java.util.Map;

/** Sends analytics pingbacks. */
public class PingBack {
    private static final PingBack INSTANCE = new PingBack();

    public static PingBack getInstance() {
        return INSTANCE;
    }

    public void postPingBackToLongYuan(Map<String, String> params) {
        LogUtils.d("PingBack", "post ", params);
    }
}
