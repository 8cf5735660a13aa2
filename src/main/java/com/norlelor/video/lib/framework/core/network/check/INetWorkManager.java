package com.norlelor.video.lib.framework.core.network.check;

/** The network state as NetWorkManager reports it. */
public interface INetWorkManager {
    /** No connection. */
    int STATE_NONE = 0;
    /** Connected over a cable. */
    int STATE_WIRED = 1;
    /** Connected over the air (Wi-Fi, mobile). */
    int STATE_WIRELESS = 2;

    /** Told when the state changes, with the state before and after. */
    interface OnNetStateChangedListener {
        void onStateChanged(int oldState, int newState);
    }

    /** Told the state found by a check. */
    interface StateCallback {
        void getStateResult(int state);
    }
}
