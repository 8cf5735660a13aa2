/*
 * Forwards the API layer's logging to LogUtils, one level per method: debug and log both write at
 * debug level, info and warn at their own levels, and both error overloads and logError write at
 * error level.
 */
package com.norlelor.tvapi.log;

import com.norlelor.video.lib.framework.core.utils.LogUtils;

/** Logging of the API layer, on the app's LogUtils. */
public final class ApiLog {
    /**
     * Private, so the class is never instantiated and only its static methods are used.
     */
    private ApiLog() {
    }

    public static void debug(String tag, String msg) {
        LogUtils.d(tag, msg);
    }

    public static void log(String tag, String msg) {
        LogUtils.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        LogUtils.i(tag, msg);
    }

    public static void warn(String tag, String msg) {
        LogUtils.w(tag, msg);
    }

    public static void error(String tag, String msg) {
        LogUtils.e(tag, msg);
    }

    public static void error(String tag, Throwable e) {
        LogUtils.e(tag, e);
    }

    public static void logError(String tag, Throwable e) {
        LogUtils.e(tag, e);
    }
}
