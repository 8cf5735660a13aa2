package com.norlelor.video.lib.share.ifimpl.ads;

import com.norlelor.video.lib.framework.core.utils.LogUtils;

/** Tells the ad side that a page's data has loaded (the ad SDK is not part of this build). */
public class AdsPageHelper {
    private static final String TAG = "AdsPageHelper";

    public static void onPageLoaded(String pageId) {
        LogUtils.d(TAG, "page loaded: " + pageId);
    }
}
