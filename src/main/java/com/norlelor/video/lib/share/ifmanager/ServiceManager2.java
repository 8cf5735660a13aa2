package com.norlelor.video.lib.share.ifmanager;

/**
 * The app's service locator: the modules that the start registers, and the getters through which
 * every part reaches the services they provide.
 */
public class ServiceManager2 {
    private static final InterfaceRegistry REGISTRY = new InterfaceRegistry();
    private static final ServiceInitializer INITIALIZER = new ServiceInitializer(REGISTRY);

    public static InterfaceRegistry getInterfaceRegistry() {
        return REGISTRY;
    }

    public static ServiceInitializer getInitializer() {
        return INITIALIZER;
    }
}
