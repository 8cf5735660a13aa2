package com.norlelor.tvapi.tv3.task;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The worker threads of the API layer, and the latest pending task of each tag. */
public final class TaskExecutor {
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(4);
    private final Map<String, ApiTask> mPending = new HashMap<String, ApiTask>();

    TaskExecutor() {
    }

    public static Executor getExecutor() {
        return EXECUTOR;
    }

    /** Makes task the pending one of its tag; the one it replaces is cancelled. */
    public synchronized void enqueue(ApiTask task) {
        ApiTask old = mPending.put(task.getTag(), task);
        if (old != null && old != task) {
            old.cancel();
        }
    }

    /** Runs task on a worker thread; it stops being pending once it ran. */
    public void execute(final ApiTask task) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    task.run();
                } finally {
                    synchronized (TaskExecutor.this) {
                        if (mPending.get(task.getTag()) == task) {
                            mPending.remove(task.getTag());
                        }
                    }
                }
            }
        });
    }
}
