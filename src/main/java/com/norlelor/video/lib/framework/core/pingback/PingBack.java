package com.norlelor.video.lib.framework.core.pingback;

import android.content.Context;

import com.norlelor.video.lib.framework.core.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

/** Sends analytics pingbacks. */
public class PingBack {
    private static final PingBack INSTANCE = new PingBack();
    private final PingbackInitParams mInitParams = new PingbackInitParams();

    /** The settings the pingbacks are sent with; startType "2" marks a start at boot. */
    public static class PingbackInitParams {
        public String startType;
        public String enterMode = "";
        /** A/B test buckets by test type, sent with every pingback. */
        public Map<String, String> abTestMap = new HashMap<String, String>();
    }

    public static PingBack getInstance() {
        return INSTANCE;
    }

    public void postPingBackToLongYuan(Map<String, String> params) {
        LogUtils.d("PingBack", "post ", params);
    }

    public PingbackInitParams getPingbackInitParams() {
        return mInitParams;
    }

    /** Sets the pingbacks up with the given settings. */
    public void initialize(Context context, PingbackInitParams params) {
        LogUtils.d("PingBack", "initialize, startType=", params.startType, ", enterMode=", params.enterMode);
    }
}
