/*
 * Lays out a horizontal row holding a default ProgressBar and a TextView, both centred vertically;
 * setText changes only the text.
 */
package com.norlelor.video.lib.share.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** A spinning progress bar with a line of text beside it ("Loading…"). */
public class ProgressBarItem extends LinearLayout {
    private final TextView mText;

    public ProgressBarItem(Context context) {
        this(context, null);
    }

    public ProgressBarItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // The bar is added first, so the text always sits to its right.
        addView(new ProgressBar(context));
        mText = new TextView(context);
        addView(mText);
    }

    public void setText(CharSequence text) {
        mText.setText(text);
    }
}
