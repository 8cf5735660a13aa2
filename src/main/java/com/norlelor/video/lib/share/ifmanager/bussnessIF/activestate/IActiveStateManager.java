package com.norlelor.video.lib.share.ifmanager.bussnessIF.activestate;

/** Watches for user inactivity. */
public interface IActiveStateManager {
    void addListener(IActiveStateListener listener);

    void start();
}
