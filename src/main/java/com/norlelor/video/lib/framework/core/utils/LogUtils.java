package com.norlelor.video.lib.framework.core.utils;

import android.util.Log;

/**
 * Process-wide logging front. Each call joins its message parts into one line under the given tag;
 * a Throwable part is logged with its stack trace.
 */
public final class LogUtils {
    /** Callers test this before building costly log lines. */
    public static boolean mIsDebug = true;

    private LogUtils() {
    }

    public static void d(String tag, Object... msg) {
        if (mIsDebug) {
            Log.d(tag, join(msg), throwable(msg));
        }
    }

    public static void i(String tag, Object... msg) {
        Log.i(tag, join(msg), throwable(msg));
    }

    public static void w(String tag, Object... msg) {
        Log.w(tag, join(msg), throwable(msg));
    }

    public static void e(String tag, Object... msg) {
        Log.e(tag, join(msg), throwable(msg));
    }

    private static String join(Object... msg) {
        StringBuilder sb = new StringBuilder();
        if (msg != null) {
            for (Object part : msg) {
                if (!(part instanceof Throwable)) {
                    sb.append(part);
                }
            }
        }
        return sb.toString();
    }

    private static Throwable throwable(Object... msg) {
        if (msg != null) {
            for (Object part : msg) {
                if (part instanceof Throwable) {
                    return (Throwable) part;
                }
            }
        }
        return null;
    }
}
