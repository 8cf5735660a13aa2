package com.norlelor.video.albumlist4.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.norlelor.video.albumlist.layout.GridLayout;

import java.util.Collections;

/**
 * The album list pages' grid: a {@link RecyclerView} that scrolls down and lays its items out a
 * given number to a line, as many as its total size.
 */
public class VerticalGridView extends RecyclerView {
    private final GridLayout layout = new GridLayout();
    private int adapterCount = -1;

    public VerticalGridView(Context context) {
        this(context, null);
    }

    public VerticalGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getLayoutManager().setLayouts(Collections.singletonList(layout));
    }

    /** Items per line. */
    public void setNumRows(int rows) {
        layout.setNumRows(rows);
        requestLayout();
    }

    /** Number of items the grid lays out, until the adapter's count changes. */
    public void setTotalSize(int size) {
        layout.setItemCount(size);
        adapterCount = getCount();
        requestLayout();
    }

    /** When the adapter's count changes, the grid lays out as many items as its adapter shows. */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (adapterCount != getCount()) {
            adapterCount = getCount();
            layout.setItemCount(adapterCount);
        }
        super.onLayout(changed, l, t, r, b);
    }

    /** When true, focus stays in the grid at its left and right borders. */
    public void setFocusLoop(boolean loop) {
        setFocusLoop(loop ? View.FOCUS_LEFT | View.FOCUS_RIGHT : 0);
    }

    /** Directions (View.FOCUS_* ored) in which focus may not leave the grid at its border. */
    public void setFocusLeaveForbidden(int directions) {
        setFocusLoop(directions);
    }

    /** Thumb of the vertical scroll bar. */
    public void setScrollBarDrawable(int resId) {
        if (Build.VERSION.SDK_INT >= 29) {
            setVerticalScrollbarThumbDrawable(getResources().getDrawable(resId));
        }
    }
}
