package com.norlelor.video.lib.framework.core.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;

/** Network state of the device. */
public class NetworkUtils {

    /** Whether a network is connected now. */
    public static boolean isNetworkAvaliable() {
        ConnectivityManager manager = (ConnectivityManager) AppRuntimeEnv.get().getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
