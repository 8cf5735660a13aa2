/*
 * Keeps one shared watcher that turns the connectivity broadcast into none, wired or wireless
 * states and tells listeners when the state moves. A receiver is registered with the first
 * listener and dropped with the last; each broadcast runs setNetStaus, which stores the new state
 * and passes old and new on.
 */
package com.norlelor.video.lib.framework.core.network.check;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Watches the connectivity broadcast while anyone listens, and tells the listeners when the state
 * (none, wired, wireless) changes.
 */
public class NetWorkManager implements INetWorkManager {
    private static final NetWorkManager INSTANCE = new NetWorkManager();
    /**
     * Copy-on-write, so notifying iterates a snapshot and a listener may unregister inside its
     * callback.
     */
    private final List<OnNetStateChangedListener> mListeners = new CopyOnWriteArrayList<OnNetStateChangedListener>();
    /**
     * The last state told; it starts as none, so a first broadcast while on Wi-Fi reports none to
     * wireless.
     */
    private int mState = STATE_NONE;
    private BroadcastReceiver mReceiver;

    public static NetWorkManager getInstance() {
        return INSTANCE;
    }

    public synchronized void registerStateChangedListener(OnNetStateChangedListener listener) {
        // A listener added twice is kept once, so one unregister removes it.
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
        if (mReceiver == null) {
            mReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    onConnectivityChanged(context);
                }
            };
            AppRuntimeEnv.get().getApplicationContext().registerReceiver(mReceiver,
                    new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    public synchronized void unRegisterStateChangedListener(OnNetStateChangedListener listener) {
        mListeners.remove(listener);
        // Clearing the receiver after unregistering lets a later registration create and register
        // a new one.
        if (mListeners.isEmpty() && mReceiver != null) {
            AppRuntimeEnv.get().getApplicationContext().unregisterReceiver(mReceiver);
            mReceiver = null;
        }
    }

    private void onConnectivityChanged(Context context) {
        setNetStaus(false);
    }

    /** Checks the state now and tells it to the callback. */
    public void checkNetWork(StateCallback callback) {
        if (callback != null) {
            callback.getStateResult(getNetState());
        }
    }

    /** The state now: none, wired or wireless. */
    public int getNetState() {
        ConnectivityManager cm = (ConnectivityManager) AppRuntimeEnv.get().getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return STATE_NONE;
        }
        // Only Ethernet counts as wired; any other connected type, such as Wi-Fi or mobile, is
        // wireless.
        return info.getType() == ConnectivityManager.TYPE_ETHERNET ? STATE_WIRED : STATE_WIRELESS;
    }

    /** Tells the listeners the state now, when it differs from the last one told (or always when changed). */
    public void setNetStaus(boolean changed) {
        int state = getNetState();
        int old = mState;
        mState = state;
        // E.g. last WIRED, now NONE: listeners get (WIRED, NONE); with changed true and WIRELESS
        // both times they still get (WIRELESS, WIRELESS).
        if (changed || old != state) {
            for (OnNetStateChangedListener listener : mListeners) {
                listener.onStateChanged(old, state);
            }
        }
    }
}
