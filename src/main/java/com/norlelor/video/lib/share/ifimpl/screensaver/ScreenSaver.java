/*
 * Shows a black full-screen view over the resumed activity when the activity-state manager reports
 * inactivity, and removes it when activity returns or hide is called. The constructor subscribes
 * to the manager, so creating an instance starts tracking. mView doubles as the showing flag.
 * Start and stop notices go to status listeners held in a copy-on-write list, so a listener may
 * add or remove itself during a notice.
 */
package com.norlelor.video.lib.share.ifimpl.screensaver;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.ifimpl.activestate.ActiveStateManager;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.activestate.IActiveStateListener;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.screensaver.IScreenSaver;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The screen saver: a plain full-screen view over the activity in front while the user is
 * inactive; it goes on the next input or on hide().
 */
public class ScreenSaver implements IScreenSaver, IActiveStateListener {
    private static final String TAG = "ScreenSaver";
    private final ActiveStateManager mActiveState;
    private final List<StatusListener> mListeners = new CopyOnWriteArrayList<StatusListener>();
    private View mView;

    public ScreenSaver(ActiveStateManager activeState) {
        mActiveState = activeState;
        // Registers before the constructor returns; from then on inactivity events reach this
        // object.
        activeState.addListener(this);
    }

    @Override
    public Object getInterface() {
        return this;
    }

    @Override
    public boolean isShowing() {
        return mView != null;
    }

    @Override
    public void hide() {
        if (mView == null) {
            return;
        }
        LogUtils.d(TAG, "hide");
        // Removal is only attempted while the view still has a parent.
        if (mView.getParent() != null) {
            ((ViewGroup) mView.getParent()).removeView(mView);
        }
        // Cleared before notifying, so a listener that calls isShowing during onScreenSaverStop
        // gets false.
        mView = null;
        for (StatusListener listener : mListeners) {
            listener.onScreenSaverStop();
        }
    }

    @Override
    public void addStatusListener(StatusListener listener) {
        mListeners.add(listener);
    }

    @Override
    public void removeStatusListener(StatusListener listener) {
        mListeners.remove(listener);
    }

    @Override
    public void turnToInActive() {
        Activity activity = mActiveState.getResumedActivity();
        // When the saver is already shown or no activity is resumed, this does nothing, so
        // repeated inactivity notices add at most one view and nothing is shown between
        // activities.
        if (mView != null || activity == null) {
            return;
        }
        LogUtils.d(TAG, "show over ", activity);
        mView = new View(activity);
        mView.setBackgroundColor(Color.BLACK);
        // addContentView puts the view above the activity's existing content, and MATCH_PARENT in
        // both directions makes it cover that content.
        activity.addContentView(mView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        for (StatusListener listener : mListeners) {
            // Listeners are told after the view is attached, so isShowing is already true for
            // them.
            listener.onScreenSaverStart();
        }
    }

    @Override
    public void turnToActive() {
        // Any return to activity hides the saver; hide does nothing when no saver is shown.
        hide();
    }
}
