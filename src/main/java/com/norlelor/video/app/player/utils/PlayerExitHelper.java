package com.norlelor.video.app.player.utils;

import com.norlelor.video.lib.share.ifmanager.IInterfaceWrapper;

/** The player's exit helper, registered as "PlayerExitHelper". */
public class PlayerExitHelper implements IInterfaceWrapper {

    @Override
    public Object getInterface() {
        return this;
    }
}
