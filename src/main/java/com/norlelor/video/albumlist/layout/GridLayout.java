package com.norlelor.video.albumlist.layout;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid block: items go in lines of numRows items across the scroll axis (side by side in a
 * vertical list, stacked in a horizontal one); a new line starts after the longest item of the
 * line before.
 */
public class GridLayout extends BlockLayout {

    /** Supplies a count that may change after the controller is set. */
    public interface CountCallback {
        int count();
    }

    /**
     * Items per line by segment: each added segment covers the next count() items with its own
     * items-per-line value; the last segment's value holds after that.
     */
    public static class NumRowsController {
        private final List<Integer> numRows = new ArrayList<Integer>();
        private final List<CountCallback> counts = new ArrayList<CountCallback>();

        public void add(int rows, CountCallback count) {
            numRows.add(rows);
            counts.add(count);
        }

        /** Index of the first item on the line that holds index. */
        int getLineStart(int index) {
            int from = 0;
            for (int i = 0; i < numRows.size(); i++) {
                int rows = Math.max(1, numRows.get(i));
                int end = from + counts.get(i).count();
                if (index < end || i == numRows.size() - 1) {
                    return from + (index - from) / rows * rows;
                }
                from = end;
            }
            return index;
        }
    }

    private int numRows = 1;

    private NumRowsController numRowsController;

    /** Start of the current line along the scroll axis, and its largest item so far. */
    private int lineStart;

    private int lineSize;

    /** Offset across the scroll axis where the next item of the current line goes. */
    private int lineCursor;

    public void setNumRows(int rows) {
        numRows = Math.max(1, rows);
    }

    public void setNumRowsController(NumRowsController controller) {
        numRowsController = controller;
    }

    private boolean isLineStart(int index) {
        if (numRowsController != null) {
            return numRowsController.getLineStart(index) == index;
        }
        return index % numRows == 0;
    }

    @Override
    public boolean appendAttachedItems(int start, int toLimit, boolean oneColumnMode) {
        if (start < 0 || isOutRang(start) || start >= itemManager.getCount()) {
            return false;
        }
        int index = start - getFirstPosition();
        boolean newLine = index == 0 || isLineStart(index) || oneColumnMode;
        // A line is never split: the limit is checked only where a new line would begin.
        if (newLine && itemManager.getLastAttachedPosition() >= 0 && getLayoutMax() >= toLimit) {
            return false;
        }
        int size = itemManager.createItem(start, true, createdItems);
        android.view.View view = (android.view.View) createdItems[0];
        boolean vertical = itemManager.isVertical();
        if (newLine) {
            lineStart = index == 0 ? getLayoutMin() + (vertical ? getPaddingTop() : getPaddingLeft())
                    : lineStart + lineSize + (vertical ? 0 : itemManager.getHorizontalMargin());
            lineSize = 0;
            lineCursor = vertical ? getPaddingLeft() + getMarginLeft() + itemManager.getPaddingStart()
                    : getPaddingTop() + getMarginTop();
        }
        if (vertical) {
            attachAppended(view, start, lineCursor, lineStart);
            lineCursor += view.getMeasuredWidth() + itemManager.getHorizontalMargin();
        } else {
            attachAppended(view, start, lineStart, lineCursor);
            lineCursor += view.getMeasuredHeight();
        }
        lineSize = Math.max(lineSize, size);
        createdItems[0] = null;
        return true;
    }

    /**
     * The list keeps every item from its first position attached, so nothing is ever placed before
     * the attached ones.
     */
    @Override
    public boolean prependAttachedItems(int start, int toLimit, boolean oneColumnMode) {
        return false;
    }

    @Override
    public int appendPreLoadItems(int start) {
        return itemManager.createItem(start, true, createdItems);
    }

    @Override
    public int prependPreLoadItems(int start) {
        return itemManager.createItem(start, false, createdItems);
    }
}
