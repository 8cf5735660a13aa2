package com.norlelor.video.lib.share.common.activity;

import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;

/**
 * Base of the app's full-screen pages. Key events go through handleKeyEvent, which a page
 * overrides for its own keys and hands the rest on to super.handleKeyEvent.
 */
public class QMultiScreenActivity extends FragmentActivity {

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return handleKeyEvent(event);
    }

    /** The default handling of a key event. */
    public boolean handleKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }

    /** The view that holds the page's content; null when the page has none of its own. */
    protected View getContainerView() {
        return null;
    }

    /** The view that carries the page's background; by default the container view. */
    protected View getBackgroundContainer() {
        return getContainerView();
    }
}
