package com.norlelor.video.lib.share.ifmanager.bussnessIF.player;

import com.norlelor.video.lib.share.ifmanager.IInterfaceWrapper;

/** The player settings that windowed players of other parts are created with. */
public abstract class PlayerConfig implements IInterfaceWrapper {

    @Override
    public Object getInterface() {
        return this;
    }
}
