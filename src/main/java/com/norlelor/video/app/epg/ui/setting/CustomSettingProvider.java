package com.norlelor.video.app.epg.ui.setting;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;

/** The values the settings show for the device's own settings. */
public class CustomSettingProvider {
    private static final CustomSettingProvider INSTANCE = new CustomSettingProvider();

    public static CustomSettingProvider getInstance() {
        return INSTANCE;
    }

    /** The network setting's value: the kind of the connected network, or empty when offline. */
    public String getSettingValue() {
        ConnectivityManager cm = (ConnectivityManager) AppRuntimeEnv.get().getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected() ? info.getTypeName() : "";
    }
}
