package com.norlelor.video.app.epg.ui.search.grid;

import com.norlelor.video.albumlist.layout.BlockLayout;
import com.norlelor.video.albumlist.layout.GridLayout;

public class GridBlockAdapter<T> extends BlockAdapter {
    /**
     * These fields are assigned only after super() returns, so they are still null while
     * createGridLayout() runs.
     */
    private final GridLayout.NumRowsController numRowsController = new GridLayout.NumRowsController();

    /**
     * The count is read on demand, so the row controller follows later setItems calls without
     * being re-registered.
     */
    private final GridLayout.CountCallback countCallback = new GridLayout.CountCallback() {
        @Override
        public int count() {
            return getItemCount();
        }
    };

    public GridBlockAdapter(int rowSize, int columnCount) {
        super(rowSize, columnCount);
        // The cast below holds only while createLayout() returns the GridLayout from
        // createGridLayout().
        numRowsController.add(getColumnCount(), countCallback);
        ((GridLayout) getLayout()).setNumRowsController(numRowsController);
    }

    /**
     * Creates the GridLayout for {@link #getLayout()}. If subclasses override this method, it should return a non-null
     * layout, or there throws {@link NullPointerException}.
     */
    protected GridLayout createGridLayout() {
        return new GridLayout();
    }

    /**
     * Delegates to {@link #createGridLayout()}.
     */
    @Override
    protected BlockLayout createLayout() {
        return createGridLayout();
    }

}
