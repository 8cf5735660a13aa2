package com.norlelor.video.app.player.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/** The detail page's guide button; it tracks its own attachment, which works on every API level. */
public class DetailGuideButton extends Button {
    private boolean mAttached;

    public DetailGuideButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mAttached = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        mAttached = false;
        super.onDetachedFromWindow();
    }

    public boolean isAttachedToWindow2() {
        return mAttached;
    }
}
