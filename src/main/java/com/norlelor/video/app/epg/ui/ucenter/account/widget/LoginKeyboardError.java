/*
 * A horizontal layout holding one vertically centred text view in a fixed colour; callers set and
 * read the error text through it.
 */
package com.norlelor.video.app.epg.ui.ucenter.account.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The error line under a keyboard login input. */
public class LoginKeyboardError extends LinearLayout {
    private final TextView textView;

    public LoginKeyboardError(Context context) {
        this(context, null);
    }

    public LoginKeyboardError(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        textView = new TextView(context);
        textView.setTextColor(Color.parseColor("#FFF46F21"));
        addView(textView);
    }

    /**
     * Returns the shown text as a plain string, empty rather than null when nothing is set.
     */
    public String getText() {
        return textView.getText().toString();
    }

    public void setText(String text) {
        textView.setText(text);
    }
}
