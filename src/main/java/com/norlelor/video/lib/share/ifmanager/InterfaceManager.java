package com.norlelor.video.lib.share.ifmanager;

import com.norlelor.sdk.player.IPlayerProvider;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.event.EventManager;

/** Another form of the service locator; each getter hands on to ServiceManager2. */
public class InterfaceManager {

    /** The event manager, through which the dynamic configuration's events are posted. */
    public static EventManager getDynamicEventBus() {
        return ServiceManager2.getEventManager();
    }

    /** The loaded player plugin's player provider, or null before the plugin is loaded. */
    public static IPlayerProvider getPlayerProvider() {
        return ServiceManager2.getPlayerFeatureProxy().getPlayerProvider();
    }
}
