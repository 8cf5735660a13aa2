package com.norlelor.video.lib.share.ifmanager.bussnessIF.activestate;

/** Told when the user becomes active again and when the user has gone idle. */
public interface IActiveStateListener {

    void turnToActive();

    void turnToInActive();
}
