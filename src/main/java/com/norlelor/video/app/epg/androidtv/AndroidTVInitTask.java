/*
 * Runnable startup step that, when run, logs in debug builds and asks AndroidTVUtils to broadcast
 * the Android TV service start action using the application context.
 */
package com.norlelor.video.app.epg.androidtv;

import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.utils.LogUtils;

public class AndroidTVInitTask implements Runnable {
    private static final String TAG = "startup/AndroidTVInitTask";

    @Override
    public void run() {
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, "Android TV init");
        }
        AndroidTVUtils.sendBroadcastToAndroidTV(AppRuntimeEnv.get().getApplicationContext());
    }
}
