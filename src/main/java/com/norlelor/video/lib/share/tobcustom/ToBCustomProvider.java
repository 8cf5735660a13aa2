/*
 * Gives read access to the ToB custom settings through a singleton. The settings are loaded only
 * when the build reports itself as a ToB version. getSwitch reads a setting as a boolean and
 * getValue reads it as a string, both from ToBConfigStore.
 */
package com.norlelor.video.lib.share.tobcustom;

import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.project.ProjectManager;

public class ToBCustomProvider {
    private static String TAG = "ToBCustomProvider";
    private ToBCustomInitializer initializer;

    public static ToBCustomProvider getInstance() {
        return Holder.instance;
    }

    private ToBCustomProvider() {
        // On non-ToB builds the store is never filled, so getSwitch answers true for every key and
        // getValue answers an empty string.
        if (isToBVersion()) {
            this.initializer = new ToBCustomInitializer();
        }
    }

    private boolean isTrue(String value) {
        // Case-insensitive: "TRUE" and "True" count as true, and null or any other text counts as
        // false.
        return "true".equalsIgnoreCase(value);
    }

    public boolean isToBVersion() {
        LogUtils.d(TAG, "isToBVersion=" + ProjectManager.getInstance().getBuild().isOttToBVersion());
        return ProjectManager.getInstance().getBuild().isOttToBVersion();
    }

    public boolean getSwitch(String key) {
        // An absent key reads as "true". With the defaults loaded, TOB_IS_HIDE_APP_CARD gives
        // false, but a key the store lacks gives true.
        String value = ToBConfigStore.getInstance().getValue(key, "true");
        LogUtils.d(TAG, "getToCustomSwitch,key=" + key + ",value=" + isTrue(value));
        return isTrue(value);
    }

    public String getValue(String key) {

        LogUtils.d(TAG, "getToBCustomValue,key=" + key + ",value=" + ToBConfigStore.getInstance().getValue(key, ""));
        // An absent key gives an empty string, never null.
        return ToBConfigStore.getInstance().getValue(key, "");
    }

    private static class Holder {
        private static ToBCustomProvider instance = new ToBCustomProvider();
    }
}
