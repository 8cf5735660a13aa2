/*
 * Keeps one process-wide integer device state and pushes each change to registered listeners.
 * Whichever of init or getInstance runs first creates the singleton. getInstance falls back to the
 * application context from AppRuntimeEnv, and init calls after that are ignored.
 */
package com.norlelor.video.lib.share.common.configs;

import android.content.Context;

import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.utils.LogUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DeviceManager {
    private static final String TAG = "DeviceManager";
    private static DeviceManager instance;
    private Context context;
    /**
     * The copy-on-write list lets addListener run while notifyStateChanged iterates; a running
     * loop only sees listeners present when it started.
     */
    private final List<StateListener> listeners = new CopyOnWriteArrayList<>();
    private int state;

    public static synchronized void init(Context context) {
        synchronized (DeviceManager.class) {
            if (instance == null) {
                instance = new DeviceManager(context);
            }
        }
    }

    public static synchronized DeviceManager getInstance() {
        DeviceManager deviceManager;
        synchronized (DeviceManager.class) {
            if (instance == null) {
                instance = new DeviceManager(AppRuntimeEnv.get().getApplicationContext());
            }
            deviceManager = instance;
        }
        return deviceManager;
    }

    public interface StateListener {
        void onStateChanged(int state);
    }

    private DeviceManager(Context context) {
        this.context = context;
    }

    public void setState(int newState) {
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, "setState(" + newState + ")");
        }
        this.state = newState;
        // Listeners run synchronously on the caller's thread after the field is updated.
        notifyStateChanged(newState);
    }

    private void notifyStateChanged(int newState) {
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, "notifyStateChanged(" + newState + ")");
        }
        for (StateListener l : this.listeners) {
            l.onStateChanged(newState);
        }
    }

    /**
     * Adding the same listener twice makes it be notified twice per change.
     */
    public void addListener(StateListener l) {
        this.listeners.add(l);
    }
}
