package com.norlelor.video.lib.share.uikit2.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;

/** A one-line text that scrolls (marquee) while selected; text and size are set without relayout of its parent. */
public class MarqueeTextViewWithNoGlitch extends MarqueeTextView {
    public MarqueeTextViewWithNoGlitch(Context context) {
        this(context, null);
    }

    public MarqueeTextViewWithNoGlitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setMarqueeRepeatLimit(-1);
    }

    /** A marquee only scrolls while its view is selected. */
    public void setMarqueeSelected(boolean selected) {
        setSelected(selected);
    }

    public void setMarqueeText(String text) {
        if (!TextUtils.equals(getText(), text)) {
            setText(text);
        }
    }

    public void setMarqueeTextSize(int px) {
        setTextSize(TypedValue.COMPLEX_UNIT_PX, px);
    }
}
