/*
 * Grid focus listener that zooms items on focus with a 300 ms animation. When an item view is
 * detached, it hands the view back to the adapter to release its image and the view itself.
 */
package com.norlelor.video.app.epg.ui.search.callback;

import android.view.View;
import android.view.ViewGroup;

import com.norlelor.video.albumlist.widget.BlocksView;
import com.norlelor.video.app.epg.ui.search.adapter.SearchGridAdapter;
import com.norlelor.video.lib.share.utils.FocusAnimUtils;

public class GridFocusListener extends DefaultBlocksListener<SearchGridAdapter> {

    public GridFocusListener(SearchGridAdapter value) {
        super(value);
    }

    @Override
    public void onItemFocusChanged(ViewGroup parent, BlocksView.ViewHolder vh, boolean gainFocus) {
        super.onItemFocusChanged(parent, vh, gainFocus);
        SearchGridAdapter adapter = get();
        // The adapter may no longer be available; then the zoom is skipped.
        if (adapter == null) return;

        float scale = adapter.getZoomRatio(vh.getItemViewType());
        FocusAnimUtils.zoomOnFocus(vh.itemView, gainFocus, scale, 300);
    }

    @Override
    public void onItemDetached(ViewGroup parent, BlocksView.ViewHolder vh) {
        super.onItemDetached(parent, vh);
        SearchGridAdapter adapter = get();
        if (adapter == null) return;

        // The image is released before the view, on every detach, so views reused later start
        // without the old item's picture.
        adapter.releaseImage(vh.itemView);
        adapter.releaseView(vh.itemView);
    }

    @Override
    public View onFocusSearch(ViewGroup parent, View focused, View next, int direction) {
        return super.onFocusSearch(parent, focused, next, direction);
    }

    @Override
    public void onMoveToTheBorder(ViewGroup parent, View child, int direction) {
        super.onMoveToTheBorder(parent, child, direction);
    }
}
