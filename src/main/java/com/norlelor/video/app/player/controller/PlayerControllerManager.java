package com.norlelor.video.app.player.controller;

import android.content.Context;

import java.util.WeakHashMap;

/**
 * Hands a page's (its Context's) lifecycle to the one listener registered for it; the page calls
 * the on* steps, a page with no listener is skipped.
 */
public class PlayerControllerManager {
    private static final PlayerControllerManager INSTANCE = new PlayerControllerManager();
    private final WeakHashMap<Context, ActivityLifecycleAdapter> listeners = new WeakHashMap<Context, ActivityLifecycleAdapter>();

    public static PlayerControllerManager getInstance() {
        return INSTANCE;
    }

    public synchronized void register(Context context, ActivityLifecycleAdapter listener) {
        listeners.put(context, listener);
    }

    public synchronized void unregister(Context context) {
        listeners.remove(context);
    }

    /** Ends the page's controller before the page closes: its listener finishes now. */
    public void release(Context context) {
        onFinishing(context);
    }

    public void onStarted(Context context) {
        ActivityLifecycleAdapter listener = get(context);
        if (listener != null) {
            listener.onStarted();
        }
    }

    public void onResumed(Context context, int reason) {
        ActivityLifecycleAdapter listener = get(context);
        if (listener != null) {
            listener.onResumed(reason);
        }
    }

    public void onPaused(Context context) {
        ActivityLifecycleAdapter listener = get(context);
        if (listener != null) {
            listener.onPaused();
        }
    }

    /** The listener finishes once: it is taken off before it runs. */
    public void onFinishing(Context context) {
        ActivityLifecycleAdapter listener;
        synchronized (this) {
            listener = listeners.remove(context);
        }
        if (listener != null) {
            listener.onFinishing();
        }
    }

    private synchronized ActivityLifecycleAdapter get(Context context) {
        return listeners.get(context);
    }
}
