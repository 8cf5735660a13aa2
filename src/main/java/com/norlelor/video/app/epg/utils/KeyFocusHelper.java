/*
 * Gives feedback when a D-pad press cannot move the focus. On key down it asks the framework's
 * FocusFinder for the next view in the key's direction inside the given root. If none comes back,
 * or the same view does, it shakes the focused view: horizontally for left and right, vertically
 * for up and down. It only animates; it neither consumes the event nor moves the focus.
 */
package com.norlelor.video.app.epg.utils;

import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;

import com.norlelor.video.app.epg.R;

/** Shakes a focused view when a D-pad key finds no other view to move the focus to. */
public class KeyFocusHelper {
    private static final KeyFocusHelper INSTANCE = new KeyFocusHelper();

    public static KeyFocusHelper getInstance() {
        return INSTANCE;
    }

    public void handleKeyEvent(ViewGroup root, View focused, KeyEvent event) {
        // Only ACTION_DOWN counts, so a press shakes once and not again on release; a null root or
        // view returns quietly.
        if (event.getAction() != KeyEvent.ACTION_DOWN || root == null || focused == null) {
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
            // Any other key, such as OK or BACK, is ignored.
            default:
                return;
        }
        // A next-focus id pointing at the view itself also keeps the focus where it is.
        View next = FocusFinder.getInstance().findNextFocus(root, focused, direction);
        if (next == null || next == focused) {
            boolean horizontal = direction == View.FOCUS_LEFT || direction == View.FOCUS_RIGHT;
            // For example, RIGHT on the last tile of a row makes findNextFocus return null,
            // horizontal is true, and share_shake plays.
            focused.startAnimation(AnimationUtils.loadAnimation(focused.getContext(),
                    horizontal ? R.anim.share_shake : R.anim.share_shake_y));
        }
    }
}
