/*
 * Bundles a fixed four-thread executor with the waiting and running queues, exposed to subclasses
 * as protected fields.
 */
package com.norlelor.imageprovider.task;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/** The loader's threads and its queues of waiting requests and running tasks. */
public class BitmapThreadPool {
    private static final int THREADS = 4;

    /**
     * Core and maximum are both 4 with an unbounded queue, so extra tasks wait in line and the
     * 30-second keep-alive covers no threads.
     */
    protected final ThreadPoolExecutor mThreadPoolExecutor = new ThreadPoolExecutor(THREADS, THREADS,
            30, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
    protected final BitmapWaitingQueue mWaitingQueue = new BitmapWaitingQueue();
    protected final BitmapRunningQueue mRunningQueue = new BitmapRunningQueue();

    public BitmapWaitingQueue getWaitingQueue() {
        return mWaitingQueue;
    }
}
