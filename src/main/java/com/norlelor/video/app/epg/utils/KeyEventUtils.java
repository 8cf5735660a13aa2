package com.norlelor.video.app.epg.utils;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

/** Key feedback under the name the exit dialog uses; KeyFocusHelper shakes the focused view. */
public class KeyEventUtils {
    private static final KeyEventUtils INSTANCE = new KeyEventUtils();

    public static KeyEventUtils getInstance() {
        return INSTANCE;
    }

    public void handleKeyEvent(ViewGroup container, View v, KeyEvent event) {
        KeyFocusHelper.getInstance().handleKeyEvent(container, v, event);
    }
}
