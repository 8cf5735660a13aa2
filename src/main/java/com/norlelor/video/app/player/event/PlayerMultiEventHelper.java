package com.norlelor.video.app.player.event;

import com.norlelor.video.lib.share.ifmanager.IInterfaceWrapper;

/** The player's multi-screen event helper, registered as "playerMultiEventHelper". */
public class PlayerMultiEventHelper implements IInterfaceWrapper {

    @Override
    public Object getInterface() {
        return this;
    }
}
