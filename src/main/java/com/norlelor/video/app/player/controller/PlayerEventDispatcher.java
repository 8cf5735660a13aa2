package com.norlelor.video.app.player.controller;

import android.content.Context;

import java.util.WeakHashMap;

/**
 * Hands the UI events of a page (its Context) to the one listener registered for that page; an
 * event of a page with no listener is dropped. Events run on the caller's thread.
 */
public class PlayerEventDispatcher {
    private static final PlayerEventDispatcher INSTANCE = new PlayerEventDispatcher();
    private final WeakHashMap<Context, UiEventListener> listeners = new WeakHashMap<Context, UiEventListener>();

    public static PlayerEventDispatcher getInstance() {
        return INSTANCE;
    }

    public synchronized void register(Context context, UiEventListener listener) {
        listeners.put(context, listener);
    }

    public synchronized void unregister(Context context) {
        listeners.remove(context);
    }

    public void dispatch(Context context, int type, Object obj) {
        dispatchEvent(context, type, obj);
    }

    public void dispatchEvent(Context context, int type, Object obj) {
        UiEventListener listener;
        synchronized (this) {
            listener = listeners.get(context);
        }
        if (listener != null) {
            listener.onEvent(type, obj);
        }
    }
}
