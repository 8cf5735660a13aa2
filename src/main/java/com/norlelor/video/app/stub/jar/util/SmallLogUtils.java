package com.norlelor.video.app.stub.jar.util;

import android.util.Log;

/** The host stub's log, used before the app's own logging is set up. */
public class SmallLogUtils {

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
