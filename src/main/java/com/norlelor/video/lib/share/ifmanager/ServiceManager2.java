package com.norlelor.video.lib.share.ifmanager;

import com.norlelor.video.lib.share.ifimpl.event.EventDispatcher;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.appinfo.IBundleVersionSource;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.project.build.IBuildInterface;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.project.config.IConfigInterface;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.project.control.IControlInterface;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.event.EventManager;
import com.norlelor.video.lib.share.project.BuildInterfaceImpl;
import com.norlelor.video.lib.share.project.ConfigInterfaceImpl;
import com.norlelor.video.lib.share.project.ControlInterfaceImpl;

/**
 * The app's service locator: the modules that the start registers, and the getters through which
 * every part reaches the services they provide. The shared library's own services (the build
 * settings) are registered from the start.
 */
public class ServiceManager2 {
    private static final InterfaceRegistry REGISTRY = new InterfaceRegistry();
    private static final ServiceInitializer INITIALIZER = new ServiceInitializer(REGISTRY);

    static {
        REGISTRY.register(new ServiceModule("share")
                .add(IBuildInterface.class, new BuildInterfaceImpl())
                .add(IControlInterface.class, new ControlInterfaceImpl())
                .add(IConfigInterface.class, new ConfigInterfaceImpl())
                .add(EventManager.class, new EventDispatcher()));
    }

    public static InterfaceRegistry getInterfaceRegistry() {
        return REGISTRY;
    }

    public static ServiceInitializer getInitializer() {
        return INITIALIZER;
    }

    public static IBuildInterface getBuildInterface() {
        return REGISTRY.get(IBuildInterface.class);
    }

    public static IControlInterface getControlInterface() {
        return REGISTRY.get(IControlInterface.class);
    }

    public static IConfigInterface getConfigInterface() {
        return REGISTRY.get(IConfigInterface.class);
    }

    public static IBundleVersionSource getBundleVersionSource() {
        return REGISTRY.get(IBundleVersionSource.class);
    }

    public static EventManager getEventManager() {
        return REGISTRY.get(EventManager.class);
    }

    /** Another name of getEventManager, used by the parts that post. */
    public static EventManager getEventNotifier() {
        return getEventManager();
    }
}
