/*
 * Lays out items one per row in a single column, attaching at most one item per append or prepend
 * call. Each call checks the layout limit against toLimit, has itemManager create the item into
 * createdItems[0], attaches it at a fixed column start, then clears that slot. The preload methods
 * only create items and return the createItem result.
 */
package com.norlelor.video.albumlist.layout;

public class ListLayout extends BlockLayout {
    @Override
    public boolean appendAttachedItems(int start, int toLimit, boolean oneColumnMode) {
        boolean appended = false;
        // Nothing is appended once an item is attached and the layout maximum already reaches
        // toLimit; a negative start is also rejected.
        if (!isAppendLimitReached(toLimit) && start >= 0) {
            if (!isOutRang(start) && start < this.itemManager.getCount()) {
                this.itemManager.createItem(start, true, this.createdItems);
                attachAppended(this.createdItems[0], start, getColumnStart(), getAttachOffset(start));
                // Clearing slot 0 keeps the shared array from holding the attached item until the
                // next call.
                this.createdItems[0] = null;
                appended = true;
            }
        }
        return appended;
    }

    @Override
    public boolean prependAttachedItems(int start, int toLimit, boolean oneColumnMode) {
        boolean prepended = false;
        if (!isPrependLimitReached(toLimit) && start >= 0 && !isOutRang(start) && start < this.itemManager.getCount()) {
            // The item has to be created before the array slot is read.
            int created = this.itemManager.createItem(start, false, this.createdItems);
            // The offset is the edge offset minus createItem's return value; for example, an edge
            // of 500 and a return of 120 gives 380.
            attachPrepended(this.createdItems[0], start, getColumnStart(), getEdgeOffset(start) - created);
            this.createdItems[0] = null;
            prepended = true;
        }
        return prepended;
    }

    private int getEdgeOffset(int pos) {
        // Every position except the last anchors to the top edge plus padding.
        if (pos != getLastPosition()) {
            return getLayoutRegion().top + getPaddingTop();
        }
        return getLayoutRegion().bottom - getPaddingBottom();
    }

    private int getAttachOffset(int pos) {
        // The bottom edge is used only when pos is not the first position and both
        // attached-position bounds are set, since -1 means none.
        if (pos != getFirstPosition() && this.itemManager.getLastAttachedPosition() != -1 && this.itemManager.getFirstAttachedPosition() != -1) {
            return getLayoutRegion().bottom - getPaddingBottom();
        }
        return getLayoutRegion().top + getPaddingTop();
    }

    protected final boolean isPrependLimitReached(int toLimit) {
        // While nothing is attached, the last attached position is below zero and the limit never
        // counts as reached.
        return this.itemManager.getLastAttachedPosition() >= 0 && getLayoutMin() <= toLimit;
    }

    protected boolean isAppendLimitReached(int toLimit) {
        return this.itemManager.getLastAttachedPosition() >= 0 && getLayoutMax() >= toLimit;
    }

    private int getColumnStart() {
        // Example: padding 8, margin 4 and a start padding of 16 give a column start of 28.
        return (getPaddingLeft() + getMarginLeft()) + this.itemManager.getPaddingStart();
    }

    @Override
    public int appendPreLoadItems(int start) {
        return this.itemManager.createItem(start, true, this.createdItems);
    }

    @Override
    public int prependPreLoadItems(int start) {
        return this.itemManager.createItem(start, false, this.createdItems);
    }
}
