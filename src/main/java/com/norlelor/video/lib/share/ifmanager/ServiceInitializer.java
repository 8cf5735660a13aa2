package com.norlelor.video.lib.share.ifmanager;

import com.norlelor.video.lib.framework.core.utils.LogUtils;

/** Runs the init step of each module registered so far, once per module. */
public class ServiceInitializer {
    private static final String TAG = "ServiceInitializer";
    private final InterfaceRegistry mRegistry;
    private final java.util.Set<ServiceModule> mDone = new java.util.HashSet<ServiceModule>();

    public ServiceInitializer(InterfaceRegistry registry) {
        mRegistry = registry;
    }

    public void initialize() {
        for (ServiceModule module : mRegistry.getModules()) {
            if (mDone.add(module) && module.getInitStep() != null) {
                LogUtils.d(TAG, "initialize ", module.getName());
                module.getInitStep().run();
            }
        }
    }

    /** Forgets which modules have run, so the next initialize runs every init step again. */
    public void release() {
        mDone.clear();
    }
}
