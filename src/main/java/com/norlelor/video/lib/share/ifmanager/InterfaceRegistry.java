/*
 * Maps each service role class to the object that provides it, filled module by module, and keeps
 * the modules in registration order for ServiceInitializer.
 */
package com.norlelor.video.lib.share.ifmanager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Registered service modules; the last module to register a role provides it. */
public class InterfaceRegistry {
    private final Map<Class<?>, Object> mServices = new HashMap<Class<?>, Object>();
    private final List<ServiceModule> mModules = new ArrayList<ServiceModule>();

    public synchronized void register(ServiceModule module) {
        mModules.add(module);
        mServices.putAll(module.getServices());
    }

    public synchronized <T> T get(Class<T> role) {
        // Gives null for a role no module registered; cast throws ClassCastException if the stored
        // object is not of that type.
        return role.cast(mServices.get(role));
    }

    public synchronized List<ServiceModule> getModules() {
        // A copy, so callers can iterate over it while other threads register.
        return new ArrayList<ServiceModule>(mModules);
    }
}
