package com.norlelor.video.app.epg.home.task;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/** Runs the home screen's delayed work on the main thread, each job under its owner's tag. */
public class TaskScheduler {
    private static final TaskScheduler INSTANCE = new TaskScheduler();
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public static TaskScheduler getInstance() {
        return INSTANCE;
    }

    public void postDelayed(String tag, Runnable task, long delayMillis) {
        mHandler.postAtTime(task, tag, SystemClock.uptimeMillis() + delayMillis);
    }
}
