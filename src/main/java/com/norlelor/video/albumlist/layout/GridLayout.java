package com.norlelor.video.albumlist.layout;

import java.util.ArrayList;
import java.util.List;

/** A block laid out as a grid; its rows come from a NumRowsController. */
public class GridLayout extends BlockLayout {
    private NumRowsController mNumRowsController;

    public void setNumRowsController(NumRowsController controller) {
        mNumRowsController = controller;
    }

    /** Counts the items of a part of the grid when its rows are laid out. */
    public abstract static class CountCallback {
        public abstract int count();
    }

    /** The parts of the grid, each with its column count and the callback that counts its items. */
    public static class NumRowsController {
        private final List<Integer> mColumns = new ArrayList<Integer>();
        private final List<CountCallback> mCounts = new ArrayList<CountCallback>();

        public void add(int columns, CountCallback count) {
            mColumns.add(columns);
            mCounts.add(count);
        }
    }
}
