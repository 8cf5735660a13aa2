package com.norlelor.video.lib.framework.core.network.check;

/**
 * Network state: 0 none, 1 wired, 2 wireless.
 */
public interface INetWorkManager {
    /** Told of each change of the network state. */
    interface OnNetStateChangedListener {
        void onStateChanged(int oldState, int newState);
    }
}
