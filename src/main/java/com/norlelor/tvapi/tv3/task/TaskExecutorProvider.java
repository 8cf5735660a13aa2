/*
 * One TaskExecutor, made at class load, so all callers share its per-tag pending map.
 */
package com.norlelor.tvapi.tv3.task;

/** The shared TaskExecutor. */
public final class TaskExecutorProvider {
    private static final TaskExecutor INSTANCE = new TaskExecutor();

    private TaskExecutorProvider() {
    }

    public static TaskExecutor getInstance() {
        return INSTANCE;
    }
}
