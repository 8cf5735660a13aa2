/*
 * Lays out its children in one horizontal row; setAdapter passes this layout to the adapter's
 * attach method.
 */
package com.norlelor.video.lib.share.common.widget.actionbar.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** A row of action-bar buttons; the adapter makes them. */
public class ActionBarLayout extends LinearLayout {
    public ActionBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setAdapter(ActionBarAdapter adapter) {
        // A null adapter fails here with a NullPointerException.
        adapter.attach(this);
    }
}
