/*
 * Search-list focus listener that zooms items on focus and records the focused position on the
 * adapter. It reports a focus on a KeyWordData item only after it has been held for 500 ms. A
 * single Handler holds at most one pending report. Each new focus, and each loss of focus, clears
 * it first, so a quick pass over items reports only the one where focus rests.
 */
package com.norlelor.video.app.epg.ui.search.callback;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import com.norlelor.video.albumlist.widget.BlocksView;
import com.norlelor.video.app.epg.ui.search.adapter.SearchListAdapter;
import com.norlelor.video.app.epg.ui.search.data.KeyWordData;
import com.norlelor.video.app.epg.ui.search.pingback.SearchItemReporter;
import com.norlelor.video.lib.share.utils.FocusAnimUtils;

public class DelayedFocusListener extends DefaultBlocksListener<SearchListAdapter> {

    private Handler handler;

    public DelayedFocusListener(SearchListAdapter value) {
        super(value);
        // A no-argument Handler binds to the constructing thread's Looper, so this listener must
        // be created on a thread that has one, such as the UI thread.
        handler = new Handler();
    }

    @Override
    public void onFocusLost(ViewGroup parent, BlocksView.ViewHolder vh) {
        super.onFocusLost(parent, vh);
        // Losing focus drops a report still waiting, so an item left within 500 ms is never
        // reported.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onItemClick(ViewGroup parent, BlocksView.ViewHolder vh) {
        super.onItemClick(parent, vh);
    }

    @Override
    public void onItemFocusChanged(ViewGroup parent, BlocksView.ViewHolder vh, boolean gainFocus) {
        super.onItemFocusChanged(parent, vh, gainFocus);
        SearchListAdapter adapter = get();
        // The adapter may already be gone; then neither the zoom nor the focus bookkeeping
        // happens.
        if (adapter == null) return;

        float scale = adapter.getZoomRatio(vh.getItemViewType());
        FocusAnimUtils.zoomOnFocus(vh.itemView, gainFocus, scale, 500);

        if (gainFocus) {
            adapter.setFocusPosition(vh.getLayoutPosition());
            // The focus position is stored and the adapter refreshed before the report is
            // scheduled.
            adapter.notifyDataSetUpdate();
            notifyItemSelected(vh, adapter);
        }
    }

    /**
     * Pending reports are cleared even when the new item is not KeyWordData. For example, moving
     * from a keyword to another item type within 500 ms cancels the keyword's report without
     * scheduling one.
     */
    private void notifyItemSelected(BlocksView.ViewHolder vh, SearchListAdapter adapter) {
        int k = vh.getLayoutPosition();
        int pos = adapter.getDataPosition(k);
        Object data = adapter.getItemData(k);
        handler.removeCallbacksAndMessages(null);
        if (data instanceof KeyWordData) {
            postItemSelected(pos, (KeyWordData) data);
        }
    }

    /**
     * Example: focus lands on item 2, then on item 3 after 300 ms. The item-2 report is removed,
     * and item 3 is reported 500 ms after it gained focus.
     */
    private void postItemSelected(final int position, final KeyWordData data) {
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                SearchItemReporter.reportFocus(position, data);
            }
        }, 500);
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
