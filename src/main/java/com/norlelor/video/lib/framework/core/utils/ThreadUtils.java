/*
 * Runs tasks on one process-wide cached pool, which reuses idle threads and creates new ones with
 * no upper bound, and tells whether the caller is on the main looper's thread.
 */
package com.norlelor.video.lib.framework.core.utils;

import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Background execution on a shared pool, and the UI-thread test. */
public final class ThreadUtils {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private ThreadUtils() {
    }

    public static void execute(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }

    public static boolean isUIThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
