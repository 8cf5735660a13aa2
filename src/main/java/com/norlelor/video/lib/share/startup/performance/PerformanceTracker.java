/*
 * Logs the time from process start to the end of initialisation through one shared instance;
 * callers run onInitFinished when their start-up work is done.
 */
package com.norlelor.video.lib.share.startup.performance;

import android.os.Build;
import android.os.Process;
import android.os.SystemClock;

import com.norlelor.video.lib.framework.core.utils.LogUtils;

/** Start-up timing: logs how long the process took until its initialisation finished. */
public class PerformanceTracker {
    private static final String TAG = "PerformanceTracker";
    private static final PerformanceTracker INSTANCE = new PerformanceTracker();

    public static PerformanceTracker getInstance() {
        return INSTANCE;
    }

    public void onInitFinished() {
        // Process.getStartElapsedRealtime exists from API 24 (N) on; both sides use the
        // elapsed-realtime clock, so a start at 10000 ms and now at 12500 ms logs 2500 ms.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            LogUtils.d(TAG, "[start performance] init finished ",
                    SystemClock.elapsedRealtime() - Process.getStartElapsedRealtime(), " ms after process start");
        } else {
            LogUtils.d(TAG, "[start performance] init finished");
        }
    }
}
