/*
 * Reads the stored APK download URL from the "TAB_APPSTORE" preferences and logs it.
 */
package com.norlelor.video.app.epg.preference;

import android.content.Context;

import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.system.preference.PreferenceHelper;

public class AppStorePreference {
    /**
     * Returns an empty string when no URL has been saved, never null from the default.
     */
    public static String getApkDownloadUrl2(Context paramContext) {
        String str = new PreferenceHelper(paramContext, "TAB_APPSTORE").getString("APK_DOWNLOAD_URL", "");
        LogUtils.i("EPG/system/AppStorePreference", "getApkDownloadUrl() -> url = " + str);
        return str;
    }
}
