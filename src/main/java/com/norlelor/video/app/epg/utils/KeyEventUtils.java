package com.norlelor.video.app.epg.utils;

import android.animation.ObjectAnimator;
import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

/** Key feedback: a focused view shakes when the d-pad points where no view can take the focus. */
public class KeyEventUtils {
    private static final KeyEventUtils INSTANCE = new KeyEventUtils();

    public static KeyEventUtils getInstance() {
        return INSTANCE;
    }

    public void handleKeyEvent(ViewGroup container, View v, KeyEvent event) {
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return;
        }
        int direction;
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
                direction = View.FOCUS_LEFT;
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                direction = View.FOCUS_RIGHT;
                break;
            case KeyEvent.KEYCODE_DPAD_UP:
                direction = View.FOCUS_UP;
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                direction = View.FOCUS_DOWN;
                break;
            default:
                return;
        }
        if (FocusFinder.getInstance().findNextFocus(container, v, direction) == null) {
            boolean horizontal = direction == View.FOCUS_LEFT || direction == View.FOCUS_RIGHT;
            ObjectAnimator.ofFloat(v, horizontal ? "translationX" : "translationY", 0, 8, -8, 4, -4, 0)
                    .setDuration(300).start();
        }
    }
}
