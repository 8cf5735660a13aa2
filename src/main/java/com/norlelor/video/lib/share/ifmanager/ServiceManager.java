package com.norlelor.video.lib.share.ifmanager;

import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.IHomeLauncher;

/** The older form of the service locator; each getter hands on to the registry of ServiceManager2. */
public class ServiceManager {

    public static IHomeLauncher getHomeService() {
        return ServiceManager2.getInterfaceRegistry().get(IHomeLauncher.class);
    }

    public static IHomeLauncher getHomeHelper() {
        return getHomeService();
    }
}
