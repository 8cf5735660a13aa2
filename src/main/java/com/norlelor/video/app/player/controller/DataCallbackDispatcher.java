package com.norlelor.video.app.player.controller;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.WeakHashMap;

/**
 * Hands the data messages of a page (its Context) to the one callback registered for that page, on
 * the main thread: at once when sent from it, else posted there. A message of a page with no
 * callback is dropped.
 */
public class DataCallbackDispatcher {
    private static final DataCallbackDispatcher INSTANCE = new DataCallbackDispatcher();
    private final WeakHashMap<Context, DataCallback> callbacks = new WeakHashMap<Context, DataCallback>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static DataCallbackDispatcher getInstance() {
        return INSTANCE;
    }

    public synchronized void register(Context context, DataCallback callback) {
        callbacks.put(context, callback);
    }

    public synchronized void unregister(Context context) {
        callbacks.remove(context);
    }

    public void dispatch(final Context context, final int msg, final Object obj) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            deliver(context, msg, obj);
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                deliver(context, msg, obj);
            }
        });
    }

    private void deliver(Context context, int msg, Object obj) {
        DataCallback callback;
        synchronized (this) {
            callback = callbacks.get(context);
        }
        if (callback != null) {
            callback.onDataReady(msg, obj);
        }
    }
}
