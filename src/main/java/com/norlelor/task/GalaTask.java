package com.norlelor.task;

import android.os.Handler;
import android.os.Looper;

/** Runs work on the main thread. */
public class GalaTask {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** Runs r at once when called on the main thread, else posts it there. */
    public static void runInUiThread(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            MAIN.post(r);
        }
    }
}
