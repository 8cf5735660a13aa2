package com.norlelor.video.app.epg.home.data.hdata;

import com.norlelor.video.app.epg.home.data.hdata.task.BaseTask;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.NameExecutors;

import java.util.concurrent.ExecutorService;

/** Runs the home data tasks one after another on its own thread. */
public class HomeDataCenter {
    private static final String TAG = "HomeDataCenter";
    private static final HomeDataCenter INSTANCE = new HomeDataCenter();
    private final ExecutorService mExecutor = NameExecutors.newSingleThreadExecutor("home data");

    public static HomeDataCenter getInstance() {
        return INSTANCE;
    }

    /** Queues the task; a task that throws is logged and the next one runs. */
    public void execute(final BaseTask task) {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    task.invoke();
                    task.onOneTaskFinished();
                } catch (RuntimeException e) {
                    LogUtils.e(TAG, "task " + task.getClass().getSimpleName() + " failed: " + e);
                }
            }
        });
    }
}
