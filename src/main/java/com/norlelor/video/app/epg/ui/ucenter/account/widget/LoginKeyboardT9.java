/*
 * Builds a hidden expansion row on top, three rows holding the keys 1 to 9, and a bottom row with
 * the symbol key, 0 and delete. A click is routed by its label. A single-character key goes
 * straight to the listener. A multi-character key fills the expansion row with one button per
 * character and focuses the first. Picking one of those buttons collapses the row and reports the
 * character.
 */
package com.norlelor.video.app.epg.ui.ucenter.account.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.norlelor.video.app.epg.ui.ucenter.account.login.LoginKeyboardListener;

/**
 * Phone-style T9 keyboard for remote-control input. A key with letters expands into a row of
 * its digit and letters to pick from; "1" and "0" type directly. The last row switches to the
 * symbol keyboard and deletes.
 */
public class LoginKeyboardT9 extends LinearLayout {
    /**
     * The first character of each label is the digit and the rest are the letters shown when the
     * key expands; one-character entries have nothing to expand.
     */
    private static final String[] KEYS = {"1", "2abc", "3def", "4ghi", "5jkl", "6mno", "7pqrs", "8tuv", "9wxyz", "0"};
    public static final String SYMBOL = "#+=";
    public static final String DELETE = "删除";

    private final LinearLayout expandRow;
    private final Button[] digitKeys = new Button[KEYS.length];
    private Button symbolKey;
    private LoginKeyboardListener listener;

    public LoginKeyboardT9(Context context) {
        this(context, null);
    }

    public LoginKeyboardT9(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        expandRow = new LinearLayout(context);
        expandRow.setVisibility(GONE);
        addView(expandRow);
        LinearLayout row = null;
        for (int i = 0; i < KEYS.length; i++) {
            // Indexes 0, 3 and 6 open the three upper rows; index 9 (the "0" key) gets its own row
            // after the symbol key, and delete is then added to that same row.
            if (i % 3 == 0 && i < 9) {
                row = new LinearLayout(context);
                addView(row);
            }
            if (i == 9) {
                row = new LinearLayout(context);
                addView(row);
                symbolKey = key(row, SYMBOL);
            }
            digitKeys[i] = key(row, KEYS[i]);
        }
        key(row, DELETE);
    }

    private Button key(LinearLayout row, final String text) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setFocusable(true);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onKey(text);
            }
        });
        row.addView(button);
        return button;
    }

    private void onKey(String text) {
        if (listener == null) {
            return;
        }
        if (SYMBOL.equals(text)) {
            refreshT9(true);
            listener.onSwitchToMark();
        } else if (DELETE.equals(text)) {
            listener.onDelete();
        } else if (text.length() == 1) {
            refreshT9(true);
            listener.onTextInput(text);
        } else {
            expand(text);
        }
    }

    /** Shows the digit and letters of a key for the user to pick one. */
    private void expand(String key) {
        expandRow.removeAllViews();
        for (int i = 0; i < key.length(); i++) {
            final String ch = String.valueOf(key.charAt(i));
            Button b = key(expandRow, ch);
            // Replaces the click handler that key() set, so a picked character goes straight to
            // the listener instead of through onKey.
            b.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    refreshT9(true);
                    listener.onTextInput(ch);
                }
            });
        }
        expandRow.setVisibility(VISIBLE);
        // Focus moves to the first button, the key's digit, so pressing OK again types the digit.
        expandRow.getChildAt(0).requestFocus();
    }

    /** With true, closes an open letter row. */
    public void refreshT9(boolean collapse) {
        if (collapse) {
            expandRow.setVisibility(GONE);
            expandRow.removeAllViews();
        }
    }

    /** True when no letter row is open. */
    public boolean isExpandHide() {
        // GONE at start and after a collapse both count as hidden.
        return expandRow.getVisibility() != VISIBLE;
    }

    public void setLoginKeyboardListenter(LoginKeyboardListener listener) {
        this.listener = listener;
    }

    public void setDefaultFocus() {
        digitKeys[0].requestFocus();
    }

    public void setSymbolFocus() {
        symbolKey.requestFocus();
    }
}
