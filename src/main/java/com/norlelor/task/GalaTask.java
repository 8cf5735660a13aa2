package com.norlelor.task;

import android.os.Handler;
import android.os.Looper;

import com.norlelor.video.lib.framework.core.utils.ThreadUtils;

/** Runs work on the shared background pool or on the UI thread. */
public final class GalaTask {
    private static final Handler UI_HANDLER = new Handler(Looper.getMainLooper());

    private GalaTask() {
    }

    public static void runBackground(Runnable runnable) {
        ThreadUtils.execute(runnable);
    }

    /** Queues the work on the shared background pool. */
    public static void submit(Runnable runnable) {
        ThreadUtils.execute(runnable);
    }

    /** Posts to the UI thread's queue, also when called from it. */
    public static void runInUiThread(Runnable runnable) {
        UI_HANDLER.post(runnable);
    }
}
