/*
 * Builds its keys in code: the sixteen symbols in rows of four, then a row with the switch-back
 * key and the delete key. Each key's click is routed by its label to the listener, which receives
 * a switch, a delete or the symbol text.
 */
package com.norlelor.video.app.epg.ui.ucenter.account.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.norlelor.video.app.epg.ui.ucenter.account.login.LoginKeyboardListener;

/** Symbol keyboard beside the T9 one: symbols, back to T9, delete. */
public class LoginKeyboardMark extends LinearLayout {
    private static final String MARKS = "!@#$%^&*()-_=+.?";
    public static final String T9 = "123";

    private Button firstKey;
    private LoginKeyboardListener listener;

    public LoginKeyboardMark(Context context) {
        this(context, null);
    }

    public LoginKeyboardMark(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout row = null;
        for (int i = 0; i < MARKS.length(); i++) {
            // A new row starts at every fourth symbol, so the 16 symbols give four full rows
            // before the control row.
            if (i % 4 == 0) {
                row = new LinearLayout(context);
                addView(row);
            }
            Button b = key(row, String.valueOf(MARKS.charAt(i)));
            // Remembers the first symbol key as the target of setDefaultFocus.
            if (firstKey == null) {
                firstKey = b;
            }
        }
        row = new LinearLayout(context);
        addView(row);
        key(row, T9);
        key(row, LoginKeyboardT9.DELETE);
    }

    private Button key(LinearLayout row, final String text) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setFocusable(true);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks before a listener is set do nothing.
                if (listener == null) {
                    return;
                }
                // The label decides the route, so a symbol equal to T9 or DELETE would be taken as
                // that control.
                if (T9.equals(text)) {
                    listener.onSwitchToT9();
                } else if (LoginKeyboardT9.DELETE.equals(text)) {
                    listener.onDelete();
                } else {
                    listener.onTextInput(text);
                }
            }
        });
        row.addView(button);
        return button;
    }

    public void setLoginKeyboardListenter(LoginKeyboardListener listener) {
        this.listener = listener;
    }

    public void setDefaultFocus() {
        firstKey.requestFocus();
    }
}
