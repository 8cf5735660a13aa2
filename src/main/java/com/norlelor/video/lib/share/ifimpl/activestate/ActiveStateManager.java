/*
 * Tracks whether the user is active by timing input across all activities. start registers for
 * activity lifecycle events and arms a countdown on a main-looper handler. Each resume swaps the
 * window's callback for a proxy, and every key, touch or generic motion event passing through it
 * rearms the countdown. When the countdown runs out, mTurnInactive clears mActive and tells each
 * listener; the next input sets it back and tells them again. Only activities resumed after start
 * are wrapped, so one already in front at start is watched from its next resume.
 */
package com.norlelor.video.lib.share.ifimpl.activestate;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Window;

import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.activestate.IActiveStateListener;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.activestate.IActiveStateManager;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Watches the key and touch input of the app's activities: the user turns inactive after
 * INACTIVE_DELAY_MS without input and active again on the next input. Each resumed activity's
 * window callback is wrapped so that its input passes here first.
 */
public class ActiveStateManager implements IActiveStateManager, Application.ActivityLifecycleCallbacks {
    private static final String TAG = "ActiveStateManager";
    /** How long without input before the user counts as inactive. */
    public static final long INACTIVE_DELAY_MS = 5 * 60 * 1000L;

    /**
     * Bound to the main looper, so mTurnInactive and its listener calls run on the UI thread
     * whichever thread calls onUserInput.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Copy-on-write, so a listener added while a notification loop runs does not break the
     * iteration.
     */
    private final List<IActiveStateListener> mListeners = new CopyOnWriteArrayList<IActiveStateListener>();
    /**
     * Weak, so this field alone does not keep a finished activity in memory; it starts empty, so
     * getResumedActivity returns null before any resume.
     */
    private WeakReference<Activity> mResumed = new WeakReference<Activity>(null);
    private boolean mStarted;
    /**
     * Starts true, so the first onUserInput from start only arms the countdown and fires no
     * turnToActive.
     */
    private boolean mActive = true;

    private final Runnable mTurnInactive = new Runnable() {
        @Override
        public void run() {
            LogUtils.d(TAG, "turn to inactive");
            mActive = false;
            for (IActiveStateListener listener : mListeners) {
                listener.turnToInActive();
            }
        }
    };

    @Override
    public Object getInterface() {
        return this;
    }

    @Override
    public void addListener(IActiveStateListener listener) {
        // A duplicate is dropped, so a listener hears each change once however often it is added.
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    @Override
    public void start() {
        // Without this guard a second call would register the lifecycle callbacks again and every
        // event would arrive twice.
        if (mStarted) {
            return;
        }
        mStarted = true;
        ((Application) AppRuntimeEnv.get().getApplicationContext()).registerActivityLifecycleCallbacks(this);
        // Arms the first countdown: with no input in a wrapped window, the user turns inactive
        // 300000 ms after start.
        onUserInput();
    }

    /** The activity in front, or null when none is. */
    public Activity getResumedActivity() {
        return mResumed.get();
    }

    /** Input: reports active again if the user was inactive, and restarts the idle countdown. */
    private void onUserInput() {
        // Removing before posting keeps one pending runnable: input at 0 s and again at 180 s
        // leaves a single timer, firing at 480 s, five minutes after the last input.
        mHandler.removeCallbacks(mTurnInactive);
        mHandler.postDelayed(mTurnInactive, INACTIVE_DELAY_MS);
        if (!mActive) {
            LogUtils.d(TAG, "turn to active");
            mActive = true;
            for (IActiveStateListener listener : mListeners) {
                listener.turnToActive();
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        mResumed = new WeakReference<Activity>(activity);
        Window window = activity.getWindow();
        final Window.Callback callback = window.getCallback();
        // Skips a callback that is already an InputWatcher proxy, so an activity resumed again is
        // not wrapped twice and its input is counted once; a null callback is left alone.
        if (callback != null && !(Proxy.isProxyClass(callback.getClass())
                && Proxy.getInvocationHandler(callback) instanceof InputWatcher)) {
            window.setCallback((Window.Callback) Proxy.newProxyInstance(Window.Callback.class.getClassLoader(),
                    new Class<?>[] { Window.Callback.class }, new InputWatcher(callback)));
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Only the activity that was in front clears the field, so a late pause from an older
        // activity leaves the newer one in place.
        if (mResumed.get() == activity) {
            mResumed = new WeakReference<Activity>(null);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    /** Hands every call on to the activity's own callback, noting key and touch input first. */
    private class InputWatcher implements InvocationHandler {
        private final Window.Callback mTarget;

        InputWatcher(Window.Callback target) {
            mTarget = target;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            String name = method.getName();
            // Counted before the event is handed on, so the countdown restarts whether or not the
            // window consumes the event.
            if ("dispatchKeyEvent".equals(name) || "dispatchTouchEvent".equals(name)
                    || "dispatchGenericMotionEvent".equals(name)) {
                onUserInput();
            }
            try {
                // Returns the wrapped callback's own result, such as whether it handled the event.
                return method.invoke(mTarget, args);
            } catch (InvocationTargetException e) {
                // Unwrapping rethrows the callback's own exception, just as it would be thrown
                // with no proxy in between.
                throw e.getCause();
            }
        }
    }
}
