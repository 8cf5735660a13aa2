package com.norlelor.video.lifecycle;

import com.norlelor.video.lib.framework.core.utils.LogUtils;

/**
 * The process's start as the activity thread reports it: the first launch, and whether a stop came
 * before it (the process was started for something other than an activity).
 */
public class LifecycleManager {
    private static final String TAG = "LifecycleManager";
    private static final LifecycleManager INSTANCE = new LifecycleManager();

    public static LifecycleManager getInstance() {
        return INSTANCE;
    }

    public void onLaunch() {
        LogUtils.d(TAG, "onLaunch");
    }

    public void onStopBeforeLaunch() {
        LogUtils.d(TAG, "onStopBeforeLaunch");
    }

    public void onLaunchAfterStop() {
        LogUtils.d(TAG, "onLaunchAfterStop");
    }
}
