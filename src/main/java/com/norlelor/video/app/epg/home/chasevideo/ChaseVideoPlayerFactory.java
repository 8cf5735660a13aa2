/*
 * Returns a new ChaseVideoPlayer on every call and logs the call in debug builds.
 */
package com.norlelor.video.app.epg.home.chasevideo;

import com.norlelor.video.lib.framework.core.utils.LogUtils;

public class ChaseVideoPlayerFactory {

    public static ChaseVideoPlayer create() {
        if (LogUtils.mIsDebug) {
            LogUtils.d("ChaseVideoPlayerFactory", "chaseVideoPlayerFactory()");
        }
        return new ChaseVideoPlayer();
    }
}
