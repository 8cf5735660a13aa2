/*
 * Asks the upgrade manager from ServiceManager whether a newer version exists, and only then
 * starts the upgrade page by its intent action.
 */
package com.norlelor.video.app.epg.ui.setting.utils;

import android.content.Context;
import android.content.Intent;

import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.ifmanager.ServiceManager;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.upgrade.IUpgradeManager;
import com.norlelor.video.lib.share.utils.ActivityExitUtils;

/** Checks for a new version of the app and opens the upgrade page when there is one. */
public class UpgradeUtils {
    private static final String TAG = "UpgradeUtils";
    private static final String ACTION_UPGRADE = "com.norlelor.video.app.epg.ui.setting.UpgradeActivity";

    public static void checkUpgrade(Context context) {
        IUpgradeManager manager = ServiceManager.getUpgradeManager();
        // A missing manager counts as no new version: nothing opens, and only a debug log is
        // written.
        if (manager == null || !manager.hasNewVersion()) {
            LogUtils.d(TAG, "checkUpgrade: no new version");
            return;
        }
        ActivityExitUtils.startActivitySafely(context, new Intent(ACTION_UPGRADE));
    }
}
