package com.norlelor.video.app.epg.ui.search.adapter;

import com.norlelor.video.albumlist.widget.BlocksView;

/**
 * Adapter of a search list: it remembers the focused position and maps list positions to the
 * data they show.
 */
public abstract class SearchListAdapter extends BlocksView.Adapter<BlocksView.ViewHolder> {
    private int focusPosition;

    public void setFocusPosition(int focusPosition) {
        this.focusPosition = focusPosition;
    }

    /** The position focus goes to when the list is shown again. */
    public int getFocusPosition() {
        return focusPosition;
    }

    /** How much an item of this view type grows while focused (1 = not at all). */
    public abstract float getZoomRatio(int viewType);

    /** The data shown at a list position, or null. */
    public abstract Object getItemData(int position);

    /** The position of a list position's item in its own section. */
    public abstract int getDataPosition(int position);
}
