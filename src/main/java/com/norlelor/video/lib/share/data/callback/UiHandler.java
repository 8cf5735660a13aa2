/*
 * Posts work to the main thread through a Handler that can be switched off as a whole. Posting
 * checks the enabled flag under the same lock that setEnabled uses, so once disabling has cleared
 * the queue no new runnable can slip in. Messages sent to the handler reach the given callback
 * only while it is enabled.
 */
package com.norlelor.video.lib.share.data.callback;

import android.os.Handler;
import android.os.Handler.Callback;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

public class UiHandler {

    private final Object lock = new Object();
    private final Handler handler;
    private final Callback callback;

    private volatile boolean enabled = true;


    public UiHandler(Callback callback) {
        this.callback = callback;
        // Messages are routed through the gate only when a callback is given; without one the
        // handler has no message callback.
        if (this.callback != null) {
            handler = new Handler(Looper.getMainLooper(), new GatedCallback());
        } else {
            handler = new Handler(Looper.getMainLooper());
        }
    }

    public UiHandler() {
        this(null);
    }

    public boolean post2(Runnable r) {

        // A null runnable returns false without logging.
        if (r != null) {
            synchronized (lock) {
                if (enabled) {
                    handler.post(r);
                    return true;
                }
            }

            Log.d("UiHandler", "UiHandler is disabled in post(). Dropping Runnable");
        }

        return false;

    }

    public boolean postDelayed(Runnable r, long delayMillis) {

        if (r != null) {
            synchronized (lock) {
                if (enabled) {
                    handler.postDelayed(r, delayMillis);
                    return true;
                }
            }
            Log.d("UiHandler", "UiHandler is disabled in post(). Dropping Runnable");
        }

        return false;
    }

    public void removeCallbacks(Runnable r) {
        handler.removeCallbacks(r);
    }


    private class GatedCallback implements Callback {

        @Override
        public boolean handleMessage(Message msg) {
            // Returning false lets the Handler fall back to its own handleMessage.
            return enabled && callback != null && callback.handleMessage(msg);
        }

    }

    public void setEnabled(boolean enabled) {
        // Called off the main thread, this only prints a stack trace and still applies the change.
        checkMainThreadQuietly();
        synchronized (lock) {
            this.enabled = enabled;
            if (!this.enabled) {
                // A null token removes every pending runnable and message of this handler.
                handler.removeCallbacksAndMessages(null);
            }
        }
    }

    public static boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    public static void checkMainThread() {
        if (! isMainThread()) {
            throw new IllegalStateException("The method must been invoked in main thread.");
        }
    }

    public static void checkMainThreadQuietly() {
        try {
            checkMainThread();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }
}
