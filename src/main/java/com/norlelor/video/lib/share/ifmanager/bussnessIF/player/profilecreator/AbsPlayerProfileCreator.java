package com.norlelor.video.lib.share.ifmanager.bussnessIF.player.profilecreator;

import com.norlelor.sdk.player.IPlayerProfile;
import com.norlelor.video.lib.share.ifmanager.IInterfaceWrapper;

/** Creates the player profile (the user's player preferences) handed to the player plugin. */
public abstract class AbsPlayerProfileCreator implements IInterfaceWrapper {

    public abstract IPlayerProfile createProfile();

    @Override
    public Object getInterface() {
        return this;
    }
}
