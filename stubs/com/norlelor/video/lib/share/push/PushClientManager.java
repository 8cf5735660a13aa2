/*
 * Stand-in for the push client that the outside dex pushclient-v20180827.dex provides. The dex is
 * not shipped, so the home task never gets this far; started, it only logs.
 */
package com.norlelor.video.lib.share.push;

import com.norlelor.video.lib.framework.core.utils.LogUtils;

/** The push client. */
public class PushClientManager {
    private static final PushClientManager INSTANCE = new PushClientManager();

    public static PushClientManager getInstance() {
        return INSTANCE;
    }

    public void start() {
        LogUtils.d("PushClientManager", "push client started");
    }
}
