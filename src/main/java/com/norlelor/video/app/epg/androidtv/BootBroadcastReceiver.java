/*
 * Broadcast receiver that starts the Android TV service through
 * AndroidTVUtils.startServiceForAndroidTV when it sees boot completion, the app's own start
 * action, or the TV programs initialization action.
 */
package com.norlelor.video.app.epg.androidtv;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.project.ProjectManager;

public class BootBroadcastReceiver extends BroadcastReceiver {
    public static String ACTION_START_ANDROIDTV_SERVICE = "com.norlelor.video.app.epg.androidtv.start_androidtv_service";
    private static final String ACTION_BOOT = "android.intent.action.BOOT_COMPLETED";
    private static final String ACTION_INSTALL = "android.media.tv.action.INITIALIZE_PROGRAMS";
    private static final String TAG = "AndroidTVBootReceiver";
    /**
     * Per-instance guard, so only the first matching broadcast delivered to this receiver object
     * starts the service.
     */
    private boolean hasStartAndroidTv = false;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Rewritten to the running package name exactly as in
        // AndroidTVUtils.sendBroadcastToAndroidTV, so the self-sent broadcast is recognized in
        // every build.
        String startAction = ACTION_START_ANDROIDTV_SERVICE.replace("com.norlelor.video", ProjectManager.getInstance().getBuild().getPackageName());
        String action = intent.getAction();
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, "hasStartAndroidTV=" + this.hasStartAndroidTv + ",action=" + action);
        }
        if (!this.hasStartAndroidTv && (action.equals(ACTION_BOOT) || action.equals(startAction) || action.equals(ACTION_INSTALL))) {
            if (LogUtils.mIsDebug) {
                LogUtils.d(TAG, "receive boot broadcast");
            }
            this.hasStartAndroidTv = true;
            AndroidTVUtils.startServiceForAndroidTV(context);
        }
    }
}
