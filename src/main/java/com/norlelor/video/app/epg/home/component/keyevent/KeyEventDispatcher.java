/*
 * Fans each key event out to a shared set of listeners. Any listener can register or unregister,
 * and every registered listener sees each event. The result is true if at least one of them
 * reports the event handled.
 */
package com.norlelor.video.app.epg.home.component.keyevent;

import android.view.KeyEvent;

import com.norlelor.video.lib.framework.core.utils.LogUtils;

import java.util.concurrent.CopyOnWriteArraySet;

public class KeyEventDispatcher {
    /**
     * Copy-on-write iteration uses a snapshot, so listeners may register or unregister during
     * dispatch. Entries are unique and kept in insertion order, which is also the dispatch order.
     */
    private CopyOnWriteArraySet<KeyEventListener> listeners = new CopyOnWriteArraySet<>();

    /**
     * The holder class is initialised on the first getInstance call, which gives lazy, thread-safe
     * creation of the single instance.
     */
    private static class InstanceHolder {
        private static final KeyEventDispatcher INSTANCE = new KeyEventDispatcher();
    }

    public static KeyEventDispatcher getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public synchronized void register(KeyEventListener listener) {
        listeners.add(listener);
    }

    public synchronized void unregister(KeyEventListener listener) {
        listeners.remove(listener);
    }

    public boolean isRegistered(KeyEventListener listener) {
        return listeners.contains(listener);
    }

    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean toHandle = false;
        if (listeners != null && listeners.size() > 0) {
            for (KeyEventListener listener : listeners) {
                // The non-short-circuit | calls every listener even after one returns true.
                toHandle = (listener.dispatchKeyEvent(event)) | toHandle;
                LogUtils.d("home/KeyEventDispatcher", "onKeyDown dispatcher result : " + toHandle);
            }
        }
        return toHandle;
    }
}
