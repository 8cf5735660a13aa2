package com.norlelor.video.lib.framework.core.network.check;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The device's network state (0 none, 1 wired, 2 wireless) from the connectivity service, and the
 * listeners told when it changes.
 */
public class NetWorkManager implements INetWorkManager {
    private static final NetWorkManager INSTANCE = new NetWorkManager();
    private final List<OnNetStateChangedListener> listeners = new CopyOnWriteArrayList<OnNetStateChangedListener>();
    private int lastState = -1;

    public static NetWorkManager getInstance() {
        return INSTANCE;
    }

    public int getNetState() {
        ConnectivityManager cm = (ConnectivityManager) AppRuntimeEnv.get().getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return 0;
        }
        return info.getType() == ConnectivityManager.TYPE_ETHERNET ? 1 : 2;
    }

    public void registerStateChangedListener(OnNetStateChangedListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterStateChangedListener(OnNetStateChangedListener listener) {
        listeners.remove(listener);
    }

    /** Tells the listeners the state now, when it differs from the last one told. */
    public void setNetStaus(boolean changed) {
        int state = getNetState();
        if (changed || state != lastState) {
            int old = lastState;
            lastState = state;
            for (OnNetStateChangedListener l : listeners) {
                l.onStateChanged(old, state);
            }
        }
    }
}
