/*
 * When invoked, logs the request and starts the plugin bundle download through the BundleDownload
 * singleton; onOneTaskFinished does nothing.
 */
package com.norlelor.video.app.epg.home.data.hdata.task;

import com.norlelor.video.app.epg.BundleDownload;
import com.norlelor.video.lib.framework.core.utils.LogUtils;

public class PluginApkUpgradeTask extends BaseTask {
    private static final String TAG = "PluginApkUpgradeTask";

    @Override
    public void invoke() {
        LogUtils.d(TAG, "invoke plugin apk request task");
        BundleDownload.getInstance().startDownload();
    }

    @Override
    public void onOneTaskFinished() {
    }
}
