package com.norlelor.video.lib.share.ifmanager.bussnessIF.player.positionchecker;

import com.norlelor.sdk.player.PositionChecker;
import com.norlelor.video.lib.share.ifmanager.IInterfaceWrapper;

/** Calls a listener each time the player's play time passes the next multiple of an interval. */
public abstract class AbsPlayTimePositionChecker implements IInterfaceWrapper {

    public abstract void init(int interval, PositionChecker.OnCheckPointReachListener<Long> listener);

    public abstract void startCheck();

    @Override
    public Object getInterface() {
        return this;
    }
}
