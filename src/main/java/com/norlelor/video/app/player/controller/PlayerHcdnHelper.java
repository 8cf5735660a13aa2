package com.norlelor.video.app.player.controller;

import com.norlelor.video.lib.share.ifmanager.IInterfaceWrapper;

/** The player's HCDN helper, registered as "playerHCDN". */
public class PlayerHcdnHelper implements IInterfaceWrapper {

    @Override
    public Object getInterface() {
        return this;
    }
}
