package com.norlelor.video.lib.share.ifmanager.bussnessIF.activestate;

/** Told when the user becomes active or inactive. */
public interface IActiveStateListener {
    void turnToActive();

    void turnToInActive();
}
