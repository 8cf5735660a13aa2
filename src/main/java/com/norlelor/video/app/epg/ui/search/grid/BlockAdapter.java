package com.norlelor.video.app.epg.ui.search.grid;

import com.norlelor.video.albumlist.layout.BlockLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Base class to manage data rendering, providing layout parameters.
 *
 * @param <T> The item data type of the adapter.
 * @param <L> The {@link BlockLayout} instance type of the adapter.
 */
public abstract class BlockAdapter<T, L extends BlockLayout> {
    protected final int rowSize;
    protected final int columnCount;
    protected final List<T> items;
    protected final L layout;

    /**
     * createLayout() runs inside this constructor, before any subclass field initializers, so an
     * override must not read subclass fields. A null result is stored as is and fails on first
     * layout use.
     */
    public BlockAdapter(int rowSize, int columnCount) {
        this.rowSize = rowSize;
        this.columnCount = columnCount;
        this.items = new ArrayList<>();
        this.layout = createLayout();
    }

    /**
     * Gets the size of row in the grid.
     */
    public int getRowSize() {
        return rowSize;
    }

    /**
     * Gets the size of items in the adapter. Used to calculate the layout of BlocksView.
     */
    public int getItemCount() {
        return items.size();
    }

    /**
     * Applies the item count to the specified layout.
     */
    protected void applyItemCount(L layout) {
        // Only setItems calls this. Edits made through getItems() leave the layout's item count
        // stale until the next setItems.
        layout.setItemCount(items.size());
    }

    /**
     * Gets the items managed by the adapter.
     */
    public List<T> getItems() {
        return items;
    }

    /**
     * Gets the column count of each page managed by the adapter.
     */
    public int getColumnCount() {
        return columnCount;
    }

    /**
     * Gets the layout of {@link com.norlelor.video.albumlist.widget.BlocksView} managed by the adapter.
     */
    public L getLayout() {
        return layout;
    }

    /**
     * Returns item if success, or null.
     */
    public T getItem(int position) {
        List<T> items = getItems();
        if (items == null || position < 0 || position >= items.size()) {
            return null;
        }

        return items.get(position);
    }

    /**
     * Sets the items in the adapter.
     *
     * @param items The items to be set to.
     */
    public void setItems(List<T> items) {
        // This copies the items rather than keeping the caller's list. A null argument empties the
        // adapter and sets the layout count to 0.
        if (items != this.items) {
            this.items.clear();
            if (items != null) {
                this.items.addAll(items);
            }
        }
        applyItemCount(layout);
    }

    /**
     * Gets the pages to fill all data.
     */
    public int getPageCount() {
        // For example, 12 items in 5 columns gives 3 pages, and 0 items gives 0 pages.
        return ceilDiv(getItemCount(), getColumnCount());
    }

    /**
     * Returns position of the page, starts from 1, or -1 if failed.
     */
    public int getPageOfItem(int itemPosition) {
        if (itemPosition < 0 || itemPosition >= getItemCount()) {
            return -1;
        }

        // Positions are 0-based and pages 1-based. With 5 columns, positions 0..4 are page 1 and
        // position 5 is page 2.
        return ceilDiv(itemPosition + 1, getColumnCount());
    }

    /**
     * Returns position of the column, starts from 1, or -1 if failed.
     */
    public int getColumnOfItem(int itemPosition) {
        if (itemPosition < 0 || itemPosition >= getItemCount()) {
            return -1;
        }

        // With 5 columns, position 7 gives column 3.
        return itemPosition % getColumnCount() + 1;
    }

    /**
     * b must be non-zero, or this throws ArithmeticException, so columnCount must be at least 1.
     */
    private static int ceilDiv(int a, int b) {
        int result = a / b;
        if (a % b == 0) {
            // exact, return
            return result;
        } else {
            // increase additionally
            return result + 1;
        }
    }

    /**
     * Creates the layout instance, subclasses are expected to return a non-null layout, or there throws
     * {@link NullPointerException}.
     */
    protected abstract L createLayout();
}
