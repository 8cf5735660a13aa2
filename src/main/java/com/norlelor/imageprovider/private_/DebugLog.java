/*
 * Routes the image provider's log lines to android.util.Log: d and print write only while enabled
 * is set, which ImageProvider.setEnableDebugLog toggles; w always writes.
 */
package com.norlelor.imageprovider.private_;

import android.util.Log;

/** The image provider's log; debug lines only while enabled. */
public final class DebugLog {
    public static volatile boolean enabled;

    private DebugLog() {
    }

    public static void print(String tag, String msg) {
        d(tag, msg);
    }

    public static void d(String tag, String msg) {
        if (enabled) {
            Log.d(tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }
}
