package com.norlelor.video.app.epg.apkupgrade;

import com.norlelor.video.lib.framework.core.utils.LogUtils;

/** The app upgrade; the start-up check itself runs on the "start_up_upgrade_event" event. */
public class UpdateManager {
    private static final String TAG = "UpdateManager";
    private static final UpdateManager INSTANCE = new UpdateManager();

    public static UpdateManager getInstance() {
        return INSTANCE;
    }

    /** Called before the start-up upgrade event is posted. */
    public void prepareStartUpUpgrade() {
        LogUtils.d(TAG, "prepareStartUpUpgrade");
    }
}
