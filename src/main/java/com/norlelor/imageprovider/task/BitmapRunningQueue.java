/*
 * Tracks runnables that are currently running so they can be cancelled together.
 */
package com.norlelor.imageprovider.task;

import com.norlelor.imageprovider.private_.DebugLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

public class BitmapRunningQueue {
    private static final String TAG = "ImageProvider";
    private List<Runnable> mRunningTaskQueue = new ArrayList<Runnable>();

    public synchronized void add(Runnable runnable) {
        mRunningTaskQueue.add(runnable);
    }

    public synchronized void remove(Runnable runnable) {
        if (mRunningTaskQueue.contains(runnable)) {
            mRunningTaskQueue.remove(runnable);
        }
    }

    public synchronized void shutdown(ThreadPoolExecutor threadPool) {
        // Killable image tasks are stopped, deprecated and taken out of the pool. Tasks not marked
        // to be killed are left in the pool, and any runnable that is not an image task is simply
        // removed.
        for (Runnable runnable : mRunningTaskQueue) {
            BitmapHttpTask task = null;
            if (runnable instanceof BitmapHttpTask) {
                task = (BitmapHttpTask) runnable;
            }
            if (task != null) {
                if (task.mImageRequest.getShouldBeKilled()) {
                    task.mImageRequest.setStopFlag(true);
                    task.deprecate();
                } else {
                    continue;
                }
            }
            threadPool.remove(runnable);
        }

        // The tracking list is emptied either way, so skipped tasks are no longer tracked here.
        mRunningTaskQueue.clear();
        DebugLog.d(TAG, ">>>>> cancle all task");
    }
}
