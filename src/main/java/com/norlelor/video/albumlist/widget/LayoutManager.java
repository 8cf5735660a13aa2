package com.norlelor.video.albumlist.widget;

import android.view.View;

import com.norlelor.video.albumlist.layout.BlockLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Lays a BlocksView's items out block by block. Each pass attaches items from position 0 until the
 * blocks reach the given limit along the scroll axis; the blocks decide where each item goes.
 */
public class LayoutManager implements BlockLayout.ItemManager {

    /** Where the focused item is kept when the list scrolls. */
    public enum FocusPlace {
        /** Scroll only as far as needed to show the focused item whole. */
        FOCUS_EDGE,
        /** Keep the focused item in the middle. */
        FOCUS_CENTER
    }

    public enum Orientation {
        HORIZONTAL,
        VERTICAL
    }

    private final BlocksView view;

    private final List<BlockLayout> layouts = new ArrayList<BlockLayout>();

    private Orientation orientation = Orientation.VERTICAL;

    private boolean preload;

    private int firstAttached = -1;

    private int lastAttached = -1;

    /** End of the laid-out content along the scroll axis, and whether it holds every item. */
    private int contentEnd;

    private boolean complete;

    LayoutManager(BlocksView view) {
        this.view = view;
    }

    public void setLayouts(List<BlockLayout> blockLayouts) {
        layouts.clear();
        if (blockLayouts != null) {
            layouts.addAll(blockLayouts);
        }
        view.onLayoutsChanged();
    }

    public List<BlockLayout> getLayouts() {
        return Collections.unmodifiableList(layouts);
    }

    /** With preload on, the item after the last attached one is created ahead of need. */
    public void enablePreload(boolean enable) {
        preload = enable;
    }

    /** True while the list is scrolled to its start. */
    public boolean isOnTop() {
        return (isVertical() ? view.getScrollY() : view.getScrollX()) <= 0;
    }

    void setOrientation(Orientation orientation) {
        this.orientation = orientation;
    }

    /** The block that holds pos, or null. */
    public BlockLayout getBlockLayout(int pos) {
        for (BlockLayout layout : layouts) {
            if (!layout.isOutRang(pos)) {
                return layout;
            }
        }
        return null;
    }

    /** Attaches items until the content reaches limit; returns the content end. */
    int layoutItems(int limit) {
        firstAttached = -1;
        lastAttached = -1;
        complete = true;
        int start = isVertical() ? view.getPaddingTop() : view.getPaddingLeft();
        int pos = 0;
        for (BlockLayout layout : layouts) {
            layout.bind(this, pos);
            layout.resetRegion(start);
            int p = pos;
            while (p <= layout.getLastPosition() && layout.appendAttachedItems(p, limit, false)) {
                p++;
            }
            if (p <= layout.getLastPosition() && p < getCount()) {
                if (preload) {
                    layout.appendPreLoadItems(p);
                }
                complete = false;
                start = layout.getBlockEnd();
                break;
            }
            start = layout.getBlockEnd();
            pos += layout.getItemCount();
        }
        contentEnd = start + (isVertical() ? view.getPaddingBottom() : view.getPaddingRight());
        return contentEnd;
    }

    /** Largest scroll that still fills the view; only final once every item is laid out. */
    int getMaxScroll() {
        int size = isVertical() ? view.getHeight() : view.getWidth();
        return Math.max(0, contentEnd - size);
    }

    boolean isComplete() {
        return complete;
    }

    @Override
    public int getCount() {
        return view.getCount();
    }

    @Override
    public int createItem(int pos, boolean append, Object[] out) {
        View item = view.obtainItem(pos);
        out[0] = item;
        return isVertical() ? item.getMeasuredHeight() : item.getMeasuredWidth();
    }

    @Override
    public int getFirstAttachedPosition() {
        return firstAttached;
    }

    @Override
    public int getLastAttachedPosition() {
        return lastAttached;
    }

    @Override
    public int getPaddingStart() {
        return isVertical() ? view.getPaddingLeft() : view.getPaddingTop();
    }

    @Override
    public void attach(Object item, int pos, int left, int top, boolean append) {
        view.attachItem((View) item, pos, left, top);
        firstAttached = firstAttached == -1 ? pos : Math.min(firstAttached, pos);
        lastAttached = Math.max(lastAttached, pos);
    }

    @Override
    public int getHorizontalMargin() {
        return view.getHorizontalMargin();
    }

    @Override
    public boolean isVertical() {
        return orientation == Orientation.VERTICAL;
    }
}
