package com.norlelor.video.lib.share.ifimpl.ads;

import com.norlelor.video.lib.framework.core.utils.LogUtils;

/** Tells the ad side that an ad was clicked (the ad SDK is not part of this build). */
public class AdClickRecorder {
    private static final String TAG = "AdClickRecorder";

    public static void recordClick(int adId) {
        LogUtils.d(TAG, "ad clicked: " + adId);
    }
}
