package com.norlelor.video.albumlist.layout;

import android.graphics.Rect;

/**
 * One block of a BlocksView: a run of adapter positions laid out together (a list, a grid). The
 * layout manager gives each block its first position and its item manager, then asks it to attach
 * items one after another; the block places each item and grows its layout region.
 */
public abstract class BlockLayout {

    /**
     * What a block needs from the list: the adapter's count, the items it creates and measures, and
     * the attached range.
     */
    public interface ItemManager {
        /** The adapter's item count. */
        int getCount();

        /**
         * Creates (or reuses) and measures the item at pos and stores it in out[0]; returns its size
         * along the scroll axis.
         */
        int createItem(int pos, boolean append, Object[] out);

        int getFirstAttachedPosition();

        int getLastAttachedPosition();

        /** Padding at the start of each line, across the scroll axis. */
        int getPaddingStart();

        /** Lays the item out at left/top with its measured size and marks pos as attached. */
        void attach(Object item, int pos, int left, int top, boolean append);

        /** Horizontal space between two items. */
        int getHorizontalMargin();

        boolean isVertical();
    }

    protected ItemManager itemManager;

    /** Shared slot the item manager fills with each item it creates. */
    protected final Object[] createdItems = new Object[1];

    private final Rect layoutRegion = new Rect();

    private int itemCount;

    private int firstPosition;

    private int paddingLeft;

    private int paddingTop;

    private int paddingRight;

    private int paddingBottom;

    private int marginLeft;

    private int marginTop;

    private int marginRight;

    private int marginBottom;

    public void setItemCount(int count) {
        itemCount = count;
    }

    public int getItemCount() {
        return itemCount;
    }

    public void setPadding(int left, int top, int right, int bottom) {
        paddingLeft = left;
        paddingTop = top;
        paddingRight = right;
        paddingBottom = bottom;
    }

    public void setMargin(int left, int top, int right, int bottom) {
        marginLeft = left;
        marginTop = top;
        marginRight = right;
        marginBottom = bottom;
    }

    public int getPaddingLeft() {
        return paddingLeft;
    }

    public int getPaddingTop() {
        return paddingTop;
    }

    public int getPaddingRight() {
        return paddingRight;
    }

    public int getPaddingBottom() {
        return paddingBottom;
    }

    public int getMarginLeft() {
        return marginLeft;
    }

    public int getMarginTop() {
        return marginTop;
    }

    public int getMarginRight() {
        return marginRight;
    }

    public int getMarginBottom() {
        return marginBottom;
    }

    /** Called by the layout manager before a layout pass. */
    public void bind(ItemManager manager, int firstPosition) {
        this.itemManager = manager;
        this.firstPosition = firstPosition;
    }

    /**
     * Empties the region and puts its start at the given offset along the scroll axis (the end of
     * the block before), after the block's leading margin.
     */
    public void resetRegion(int start) {
        if (itemManager != null && !itemManager.isVertical()) {
            start += marginLeft;
            layoutRegion.set(start, 0, start + paddingLeft + paddingRight, 0);
        } else {
            start += marginTop;
            layoutRegion.set(0, start, 0, start + paddingTop + paddingBottom);
        }
    }

    /** Where the next block may start: the region's end and the trailing margin. */
    public int getBlockEnd() {
        return getLayoutMax() + (itemManager != null && !itemManager.isVertical() ? marginRight : marginBottom);
    }

    public int getFirstPosition() {
        return firstPosition;
    }

    public int getLastPosition() {
        return firstPosition + itemCount - 1;
    }

    /** True when pos is not one of this block's positions. */
    public boolean isOutRang(int pos) {
        return pos < getFirstPosition() || pos > getLastPosition();
    }

    /** The area this block's attached items cover, paddings included. */
    public Rect getLayoutRegion() {
        return layoutRegion;
    }

    /** Start of the region along the scroll axis. */
    public int getLayoutMin() {
        return itemManager != null && !itemManager.isVertical() ? layoutRegion.left : layoutRegion.top;
    }

    /** End of the region along the scroll axis. */
    public int getLayoutMax() {
        return itemManager != null && !itemManager.isVertical() ? layoutRegion.right : layoutRegion.bottom;
    }

    /** Places an item after the attached ones; its top-left corner goes to left/top. */
    protected void attachAppended(Object item, int pos, int left, int top) {
        attachItem(item, pos, left, top, true);
    }

    /** Places an item before the attached ones; its top-left corner goes to left/top. */
    protected void attachPrepended(Object item, int pos, int left, int top) {
        attachItem(item, pos, left, top, false);
    }

    private void attachItem(Object item, int pos, int left, int top, boolean append) {
        if (item == null) {
            return;
        }
        itemManager.attach(item, pos, left, top, append);
        android.view.View view = (android.view.View) item;
        Rect r = new Rect(left, top, left + view.getMeasuredWidth(), top + view.getMeasuredHeight());
        if (itemManager.isVertical()) {
            layoutRegion.top = Math.min(layoutRegion.top, r.top - paddingTop);
            layoutRegion.bottom = Math.max(layoutRegion.bottom, r.bottom + paddingBottom);
            layoutRegion.right = Math.max(layoutRegion.right, r.right + paddingRight);
        } else {
            layoutRegion.left = Math.min(layoutRegion.left, r.left - paddingLeft);
            layoutRegion.right = Math.max(layoutRegion.right, r.right + paddingRight);
            layoutRegion.bottom = Math.max(layoutRegion.bottom, r.bottom + paddingBottom);
        }
    }

    /**
     * Attaches the item at start after the attached ones unless the region already reaches
     * toLimit; true when one was attached.
     */
    public abstract boolean appendAttachedItems(int start, int toLimit, boolean oneColumnMode);

    /** Attaches the item at start before the attached ones; true when one was attached. */
    public abstract boolean prependAttachedItems(int start, int toLimit, boolean oneColumnMode);

    /** Creates the item at start ahead of need; returns its size. */
    public abstract int appendPreLoadItems(int start);

    public abstract int prependPreLoadItems(int start);
}
