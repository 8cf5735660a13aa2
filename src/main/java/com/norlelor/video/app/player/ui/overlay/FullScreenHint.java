package com.norlelor.video.app.player.ui.overlay;

import android.view.KeyEvent;

import com.norlelor.sdk.player.FullScreenHintType;
import com.norlelor.sdk.player.OnFullScreenHintChangedListener;

/** The hint shown when the video turns full screen; while it shows, the next key press dismisses it. */
public class FullScreenHint {
    private OnFullScreenHintChangedListener mListener;
    private FullScreenHintType mType;
    private boolean mShown;

    public void setHintListener(OnFullScreenHintChangedListener listener) {
        mListener = listener;
    }

    public void show(FullScreenHintType type) {
        mType = type;
        mShown = true;
        if (mListener != null) {
            mListener.onHintShown(type);
        }
    }

    public boolean isShown() {
        return mShown;
    }

    /** Dismisses the hint of the given type, or any hint for null. */
    public void dismissHint(FullScreenHintType type) {
        if (!mShown || (type != null && type != mType)) {
            return;
        }
        mShown = false;
        if (mListener != null) {
            mListener.onHintDismissed(mType);
        }
    }

    /** A key press dismisses the hint and is consumed with its release. */
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            dismissHint(null);
        }
        return true;
    }
}
