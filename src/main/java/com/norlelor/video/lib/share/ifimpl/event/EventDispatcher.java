/*
 * Keeps a map from event name to a list of listeners. Register, unregister and the snapshot step
 * of posting are guarded by the object's lock. Posting copies the list under the lock and calls
 * the listeners outside it, on the posting thread, so a listener may register or unregister during
 * delivery without breaking the loop.
 */
package com.norlelor.video.lib.share.ifimpl.event;

import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.event.EventManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The event manager of the process. */
public class EventDispatcher implements EventManager {
    private static final String TAG = "EventDispatcher";

    private final Map<String, List<Listener>> mListeners = new HashMap<String, List<Listener>>();

    @Override
    public synchronized void register(String event, Listener listener) {
        List<Listener> listeners = mListeners.get(event);
        if (listeners == null) {
            listeners = new ArrayList<Listener>();
            mListeners.put(event, listeners);
        }
        // A second register of the same listener for the same event is ignored, so it is called
        // once per post.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public synchronized void unregister(String event, Listener listener) {
        List<Listener> listeners = mListeners.get(event);
        if (listeners != null) {
            // Unknown events are a no-op, and an emptied list stays in the map.
            listeners.remove(listener);
        }
    }

    @Override
    public void postEvent(String event) {
        postEvent(event, null);
    }

    /** Tells the event's listeners; a DataListener also gets the data. */
    @Override
    public void postEvent(String event, Object data) {
        List<Listener> listeners;
        synchronized (this) {
            List<Listener> registered = mListeners.get(event);
            // The copy keeps the loop apart from concurrent changes; an event with no listeners
            // gives an empty list, and only the log line runs.
            listeners = registered == null ? new ArrayList<Listener>() : new ArrayList<Listener>(registered);
        }
        LogUtils.d(TAG, "postEvent ", event, " to ", listeners.size(), " listeners");
        for (Listener listener : listeners) {
            // A DataListener gets only the two-argument onEvent; other listeners get the name
            // alone, and the data is dropped for them.
            if (listener instanceof DataListener) {
                ((DataListener) listener).onEvent(event, data);
            } else {
                listener.onEvent(event);
            }
        }
    }
}
