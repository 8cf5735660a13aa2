package com.norlelor.video.app.epg.home.component.keyevent;

import android.view.KeyEvent;

/** A part of the home screen that sees the home page's key events (KeyEventDispatcher). */
public interface KeyEventListener {
    /** True when the event was handled. */
    boolean dispatchKeyEvent(KeyEvent event);
}
