/*
 * Maps message names to listener lists under the object's lock. track snapshots a name's listeners
 * under the lock and calls onMessage on each outside it, on the caller's thread, so listeners may
 * change their registrations while being notified.
 */
package com.norlelor.video.lib.share.ifimpl.message;

import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.message.IMessageCenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The shared message listeners. On its own it holds no user messages, so the unread count is 0; the
 * message centre module (a build with isOpenMessageCenter) registers a subclass that counts them.
 */
public class MessageCenter implements IMessageCenter {
    private static final String TAG = "MessageCenter";

    private final Map<String, List<Listener>> mListeners = new HashMap<String, List<Listener>>();

    @Override
    public Object getInterface() {
        return this;
    }

    @Override
    public synchronized void register(String msg, Listener listener) {
        List<Listener> listeners = mListeners.get(msg);
        if (listeners == null) {
            listeners = new ArrayList<Listener>();
            mListeners.put(msg, listeners);
        }
        // Duplicates are skipped, so a listener registered twice hears each message once and a
        // single unregister removes it.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public synchronized void unregister(String msg, Listener listener) {
        List<Listener> listeners = mListeners.get(msg);
        if (listeners != null) {
            // Unknown names are ignored, and an emptied list stays in the map.
            listeners.remove(listener);
        }
    }

    @Override
    public void track(String msg) {
        List<Listener> listeners;
        synchronized (this) {
            List<Listener> registered = mListeners.get(msg);
            // Copying keeps the loop free of concurrent-modification errors when a listener
            // registers or unregisters during delivery.
            listeners = registered == null ? new ArrayList<Listener>() : new ArrayList<Listener>(registered);
        }
        LogUtils.d(TAG, "track ", msg, " to ", listeners.size(), " listeners");
        for (Listener listener : listeners) {
            listener.onMessage(msg);
        }
    }

    @Override
    public int getUnreadCount() {
        // Constant, so this class reports no unread messages whatever was tracked.
        return 0;
    }
}
