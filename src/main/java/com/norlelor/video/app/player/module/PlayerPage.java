package com.norlelor.video.app.player.module;

import com.norlelor.video.lib.share.ifmanager.IInterfaceWrapper;

/** Opens the player's pages, registered as "playerPage"; one instance. */
public class PlayerPage implements IInterfaceWrapper {
    private static final PlayerPage INSTANCE = new PlayerPage();

    public static PlayerPage getInstance() {
        return INSTANCE;
    }

    @Override
    public Object getInterface() {
        return this;
    }
}
