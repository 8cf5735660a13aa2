/*
 * Passes the home activity's lifecycle calls to every registered listener, in the order they
 * registered. The manager is one shared instance.
 */
package com.norlelor.video.app.epg.home.activity.listener;

import java.util.concurrent.CopyOnWriteArrayList;

/** Hands the home activity's lifecycle to the registered video items. */
public class ChaseVideoManager {
    private static final ChaseVideoManager INSTANCE = new ChaseVideoManager();
    /**
     * Iterating a copy-on-write list walks a snapshot, so a listener may unregister during a
     * callback without breaking the loop.
     */
    private final CopyOnWriteArrayList<ChaseVideoListener> listeners = new CopyOnWriteArrayList<>();

    public static ChaseVideoManager getInstance() {
        return INSTANCE;
    }

    public void register(ChaseVideoListener listener) {
        // Registering a listener that is already present does nothing, so it is never called
        // twice.
        listeners.addIfAbsent(listener);
    }

    public void unregister(ChaseVideoListener listener) {
        listeners.remove(listener);
    }

    public void onStart() {
        for (ChaseVideoListener l : listeners) {
            l.onActivityStart();
        }
    }

    public void onResume() {
        for (ChaseVideoListener l : listeners) {
            l.onActivityResume();
        }
    }

    public void onPause() {
        for (ChaseVideoListener l : listeners) {
            l.onActivityPause();
        }
    }

    public void onStop() {
        for (ChaseVideoListener l : listeners) {
            l.onActivityStop();
        }
    }

    public void onDestroy() {
        for (ChaseVideoListener l : listeners) {
            l.onActivityDestroy();
        }
    }
}
