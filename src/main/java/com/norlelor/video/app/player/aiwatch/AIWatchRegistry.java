/*
 * A process-wide singleton, created lazily under the class lock, that keeps one weak reference to
 * a view controller. register replaces it and getControllerRef reads it, both synchronized on the
 * instance.
 */
package com.norlelor.video.app.player.aiwatch;

import android.content.Context;

import java.lang.ref.WeakReference;

/** Holds the current AI-watch view controller weakly, so views created later can reach it. */
public class AIWatchRegistry {
    private static AIWatchRegistry sInstance;
    /**
     * Starts as an empty reference, so a caller gets a non-null reference whose get() is null
     * until the first register.
     */
    private WeakReference<AIWatchViewController> mControllerRef = new WeakReference<AIWatchViewController>(null);

    public static synchronized AIWatchRegistry getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AIWatchRegistry();
        }
        return sInstance;
    }

    public synchronized void register(WeakReference<AIWatchViewController> controllerRef) {
        mControllerRef = controllerRef;
    }

    public synchronized WeakReference<AIWatchViewController> getControllerRef() {
        return mControllerRef;
    }
}
