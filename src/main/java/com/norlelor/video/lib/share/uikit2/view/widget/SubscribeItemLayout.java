package com.norlelor.video.lib.share.uikit2.view.widget;

import android.content.Context;
import android.widget.LinearLayout;

/** A tile made of a standard tile and a button below it, one under the other. */
public class SubscribeItemLayout extends LinearLayout {
    public SubscribeItemLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setClipChildren(false);
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
    }
}
