package com.norlelor.video.app.player.openplay;

import com.norlelor.video.lib.share.ifmanager.IInterfaceWrapper;

/** The player's handler of open-play broadcasts, registered as "openBroadcastAcitonPlayer". */
public class BroadcastActionPlayer implements IInterfaceWrapper {

    @Override
    public Object getInterface() {
        return this;
    }
}
