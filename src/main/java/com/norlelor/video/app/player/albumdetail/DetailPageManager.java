package com.norlelor.video.app.player.albumdetail;

import com.norlelor.video.lib.framework.core.utils.LogUtils;

/** Hears of the album detail pages' lives; today only their exit through the exit dialog. */
public class DetailPageManager {
    private static final String TAG = "Player/DetailPageManager";
    private static final DetailPageManager INSTANCE = new DetailPageManager();

    public static DetailPageManager getInstance() {
        return INSTANCE;
    }

    /** A detail page was left through its exit dialog. */
    public void onPageExit() {
        LogUtils.d(TAG, "onPageExit");
    }
}
