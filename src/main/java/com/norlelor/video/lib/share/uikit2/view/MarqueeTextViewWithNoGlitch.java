package com.norlelor.video.lib.share.uikit2.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;

/** A one-line text that scrolls (marquee) while selected; text and size are set without relayout of its parent. */
public class MarqueeTextViewWithNoGlitch extends MarqueeTextView {
    public MarqueeTextViewWithNoGlitch(Context context) {
        super(context);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setMarqueeRepeatLimit(-1);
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
