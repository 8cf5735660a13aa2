package com.norlelor.video.lib.share.ifmanager;

import com.norlelor.sdk.player.IPlayerProvider;

/** Another form of the service locator; each getter hands on to ServiceManager2. */
public class InterfaceManager {

    /** The loaded player plugin's player provider, or null before the plugin is loaded. */
    public static IPlayerProvider getPlayerProvider() {
        return ServiceManager2.getPlayerFeatureProxy().getPlayerProvider();
    }
}
