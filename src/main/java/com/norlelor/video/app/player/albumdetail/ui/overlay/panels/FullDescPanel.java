/*
 * Builds a full-screen scroll view over the given root on the first show and reuses it afterwards;
 * each show refills the three lines and scrolls back to the top. Visibility is the only shown
 * state: dispatchKeyEvent acts only while the panel is visible. BACK goes to the dismiss listener
 * when one is set, else to dismiss().
 */
package com.norlelor.video.app.player.albumdetail.ui.overlay.panels;

import android.content.Context;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.norlelor.video.lib.framework.core.utils.LogUtils;

/**
 * The album's whole description over the detail page: title, text and extra lines. While shown it
 * takes every key; UP/DOWN scroll the text and BACK closes it through its dismiss listener.
 */
public class FullDescPanel {
    private static final String TAG = "Player/FullDescPanel";

    /** Told when the user closes the panel; the listener dismisses it. */
    public interface OnDismissListener {
        void onDismiss();
    }

    private final ViewGroup rootView;
    /**
     * Null until the first show, so dismiss and isShown must allow for null.
     */
    private ScrollView panelView;
    private TextView titleView;
    private TextView textView;
    private TextView extraView;
    private OnDismissListener dismissListener;

    public FullDescPanel(View rootView) {
        this.rootView = (ViewGroup) rootView;
    }

    public void setOnDismissListener(OnDismissListener listener) {
        dismissListener = listener;
    }

    /** realCount: how many characters of the text the page shows itself, logged only. */
    public void show(CharSequence title, CharSequence text, CharSequence extra, int realCount) {
        LogUtils.d(TAG, "show, realCount=" + realCount);
        if (panelView == null) {
            Context context = rootView.getContext();
            panelView = new ScrollView(context);
            panelView.setBackgroundColor(0xEE101014);
            panelView.setFocusable(true);
            LinearLayout lines = new LinearLayout(context);
            lines.setOrientation(LinearLayout.VERTICAL);
            titleView = addLine(lines);
            textView = addLine(lines);
            extraView = addLine(lines);
            panelView.addView(lines);
            // -1 is MATCH_PARENT, so the panel covers the whole root.
            rootView.addView(panelView, new ViewGroup.LayoutParams(-1, -1));
        }
        titleView.setText(title);
        textView.setText(text);
        extraView.setText(extra);
        // Without this, reopening would keep the previous scroll position.
        panelView.scrollTo(0, 0);
        panelView.setVisibility(View.VISIBLE);
        panelView.requestFocus();
    }

    private static TextView addLine(LinearLayout lines) {
        TextView line = new TextView(lines.getContext());
        line.setTextColor(Color.WHITE);
        lines.addView(line);
        return line;
    }

    public void dismiss() {
        if (panelView != null) {
            panelView.setVisibility(View.GONE);
        }
    }

    private boolean isShown() {
        return panelView != null && panelView.getVisibility() == View.VISIBLE;
    }

    /** Keys go nowhere else while the panel shows. */
    public boolean dispatchKeyEvent(KeyEvent event) {
        // When hidden, false lets the caller handle the key as usual.
        if (!isShown()) {
            return false;
        }
        // Scrolling acts on key down, so a held key repeats the page scroll.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_UP:
                    panelView.pageScroll(View.FOCUS_UP);
                    break;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    panelView.pageScroll(View.FOCUS_DOWN);
                    break;
                default:
                    break;
            }
        } else if (event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (dismissListener != null) {
                dismissListener.onDismiss();
            } else {
                dismiss();
            }
        }
        // Every other key and action is consumed too, so nothing behind the panel reacts while it
        // shows.
        return true;
    }
}
