package com.norlelor.video.lib.share.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/** The spinning loading indicator of the login pages and dialogs. */
public class ProgressBarNewItem extends ProgressBar {

    public ProgressBarNewItem(Context context) {
        super(context);
    }

    public ProgressBarNewItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
