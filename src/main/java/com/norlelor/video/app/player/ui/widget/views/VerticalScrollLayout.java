package com.norlelor.video.app.player.ui.widget.views;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical list of blocks that scrolls so the block holding the focus starts at the top, and
 * tells its listeners which block was selected, the scroll to it and which blocks are on screen.
 */
public class VerticalScrollLayout extends LinearLayout {

    public interface OnChildStateChangedListener {
        void onChildSelected(int position);

        /** One entry per child: whether any of it is on screen. */
        void onChildVisibilityChanged(List<Boolean> results);

        void onChildScrolled(int index, boolean isScrollDown);
    }

    private final List<OnChildStateChangedListener> listeners = new ArrayList<OnChildStateChangedListener>();
    private int selected = -1;

    public VerticalScrollLayout(Context context) {
        super(context);
    }

    public void addOnChildStateChangedListener(OnChildStateChangedListener listener) {
        listeners.add(listener);
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);
        int index = indexOfChild(child);
        if (index < 0 || index == selected) {
            return;
        }
        boolean isScrollDown = index > selected;
        selected = index;
        for (OnChildStateChangedListener listener : listeners) {
            listener.onChildSelected(index);
        }
        scrollTo(0, Math.max(0, child.getTop() - getPaddingTop()));
        List<Boolean> visible = getChildVisibilities();
        for (OnChildStateChangedListener listener : listeners) {
            listener.onChildScrolled(index, isScrollDown);
            listener.onChildVisibilityChanged(visible);
        }
    }

    private List<Boolean> getChildVisibilities() {
        List<Boolean> result = new ArrayList<Boolean>();
        int top = getScrollY();
        int bottom = top + getHeight();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            result.add(child.getVisibility() == VISIBLE && child.getBottom() > top && child.getTop() < bottom);
        }
        return result;
    }
}
