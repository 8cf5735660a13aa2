/*
 * A horizontal row of equal-width, focusable text tabs built from a list of titles. setData
 * rebuilds the row and selects the default tab. Selection and focus are kept apart, so one tab can
 * be selected while another tab, or none, holds the focus.
 */
package com.norlelor.video.lib.share.uikit2.view.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/** A row of tab labels; one is selected, and one may hold the focus. */
public class TabGroupLayout extends LinearLayout {
    /**
     * Index of the last accepted selection; it keeps its old value when setTabSelected or setData
     * gets an index out of range.
     */
    private int selectedIndex;

    public TabGroupLayout(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    /** One focusable label per title; defaultTab starts selected. */
    public void setData(List<String> titles, int defaultTab) {
        removeAllViews();
        for (String title : titles) {
            TextView tab = new TextView(getContext());
            tab.setText(title);
            tab.setGravity(Gravity.CENTER);
            tab.setFocusable(true);
            // Width 0 with weight 1 shares the row equally; for example, three tabs each take a
            // third.
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        setTabSelected(defaultTab);
    }

    public void setTabSelected(int index) {
        if (index < 0 || index >= getChildCount()) {
            return;
        }
        selectedIndex = index;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == index);
        }
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setTabFocused(int index) {
        if (index >= 0 && index < getChildCount()) {
            getChildAt(index).requestFocus();
        }
    }

    public void clearTabFocus() {
        // findFocus can return the row itself or a tab, and whichever view holds the focus gives
        // it up.
        View focused = findFocus();
        if (focused != null) {
            focused.clearFocus();
        }
    }

    /** The view that DOWN from any tab goes to. */
    public void setTabFocusDownId(int downId) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setNextFocusDownId(downId);
        }
    }
}
