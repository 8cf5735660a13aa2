/*
 * Reports connectivity by asking the system connectivity service, reached through the shared
 * application context.
 */
package com.norlelor.video.lib.framework.core.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;

/** Network state checks. */
public class NetworkUtils {

    /** True when the device has a connected network. */
    public static boolean isNetworkAvaliable() {
        Context context = AppRuntimeEnv.get().getApplicationContext();
        // Each missing step (no context yet, no service, no active network) falls through to false
        // rather than throwing.
        ConnectivityManager cm = context == null ? null
                : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
