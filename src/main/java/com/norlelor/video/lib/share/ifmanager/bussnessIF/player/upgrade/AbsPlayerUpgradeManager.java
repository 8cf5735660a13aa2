package com.norlelor.video.lib.share.ifmanager.bussnessIF.player.upgrade;

import android.app.Activity;

import com.norlelor.video.lib.share.ifmanager.IInterfaceWrapper;

/** Restarts the app when idle at night so that a new player plugin takes effect. */
public abstract class AbsPlayerUpgradeManager implements IInterfaceWrapper {

    public abstract void setCurrentActivity(Activity activity);

    public abstract void turnKillTaskOn(String from);

    public abstract void setIsPlaying(boolean playing);

    @Override
    public Object getInterface() {
        return this;
    }
}
