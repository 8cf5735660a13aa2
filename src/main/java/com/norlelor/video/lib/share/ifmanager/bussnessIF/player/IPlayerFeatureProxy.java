package com.norlelor.video.lib.share.ifmanager.bussnessIF.player;

import android.content.Context;

import com.norlelor.sdk.player.IPlayerProvider;
import com.norlelor.video.lib.share.ifmanager.IInterfaceWrapper;

/** Loads the player plugin and hands out its player provider. */
public interface IPlayerFeatureProxy extends IInterfaceWrapper {

    boolean isPlayerPluginReady();

    /** Loads the plugin off the calling thread; the listener is told the outcome on the main thread. */
    void loadPlayerFeatureAsync(Context context, PlayerListenerManager.PlayerListener listener, boolean option);

    /** The loaded plugin's player provider, or null before the plugin is loaded. */
    IPlayerProvider getPlayerProvider();

    abstract class Wrapper implements IPlayerFeatureProxy {

        @Override
        public Object getInterface() {
            return this;
        }
    }
}
