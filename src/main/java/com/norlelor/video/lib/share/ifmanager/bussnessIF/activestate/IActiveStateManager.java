package com.norlelor.video.lib.share.ifmanager.bussnessIF.activestate;

import com.norlelor.video.lib.share.ifmanager.IInterfaceWrapper;

/** Watches whether the user is using the device. */
public interface IActiveStateManager extends IInterfaceWrapper {

    void addListener(IActiveStateListener listener);

    void start();
}
