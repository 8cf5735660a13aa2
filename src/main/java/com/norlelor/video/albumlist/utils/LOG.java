package com.norlelor.video.albumlist.utils;

import com.norlelor.video.lib.framework.core.utils.LogUtils;

/**
 * Trace logging of the list widget: logs the class, method and line that called it.
 */
public final class LOG {
    private static final String TAG = "albumlist";

    private LOG() {
    }

    /** Logs the caller's place. */
    public static void d() {
        StackTraceElement[] stack = new Throwable().getStackTrace();
        if (stack.length > 1) {
            StackTraceElement caller = stack[1];
            LogUtils.d(TAG, caller.getClassName(), ".", caller.getMethodName(), ":", caller.getLineNumber());
        }
    }
}
