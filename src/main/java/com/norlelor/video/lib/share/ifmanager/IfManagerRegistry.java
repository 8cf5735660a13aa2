package com.norlelor.video.lib.share.ifmanager;

import java.util.HashMap;
import java.util.Map;

/** The interface factories of the app's parts, by name ("epgInterfaceFactory", "playerInterfaceFactory"). */
public class IfManagerRegistry {
    private static final IfManagerRegistry INSTANCE = new IfManagerRegistry();

    private final Map<String, IInterfaceFactory> mFactories = new HashMap<String, IInterfaceFactory>();

    public static IfManagerRegistry getInstance() {
        return INSTANCE;
    }

    public synchronized void register(String name, IInterfaceFactory factory) {
        mFactories.put(name, factory);
    }

    /** The service object that the named factory gives for key, or null. */
    public synchronized IInterfaceWrapper getInterface(String factoryName, String key) {
        IInterfaceFactory factory = mFactories.get(factoryName);
        return factory == null ? null : factory.getInterface(key);
    }
}
