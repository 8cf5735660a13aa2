package com.norlelor.video.lib.share.ifmanager;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One part's services for the registry: each service object under the role (interface) that
 * callers ask for, plus an optional step that the initializer runs.
 */
public class ServiceModule {
    private final String mName;
    private final Map<Class<?>, Object> mServices = new LinkedHashMap<Class<?>, Object>();
    private Runnable mInitStep;

    public ServiceModule(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }

    public <T> ServiceModule add(Class<T> role, T service) {
        mServices.put(role, service);
        return this;
    }

    public ServiceModule onInitialize(Runnable step) {
        mInitStep = step;
        return this;
    }

    Map<Class<?>, Object> getServices() {
        return mServices;
    }

    Runnable getInitStep() {
        return mInitStep;
    }
}
