/*
 * Drives image loading for the visible part of a BlocksView grid. Scrolling cancels pending loads,
 * and scroll stop, first layout or the end of a SearchScrollView animation schedules
 * visibleItemsUpdater. That updater loads images for every attached position. The policy registers
 * itself as the grid's scroll listener while the grid is attached and removes itself on detach.
 */
package com.norlelor.video.app.epg.ui.search.callback;

import android.view.View;
import android.view.ViewGroup;

import com.norlelor.video.albumlist.widget.BlocksView;
import com.norlelor.video.app.epg.ui.search.SearchScrollView;
import com.norlelor.video.app.epg.ui.search.adapter.SearchGridAdapter;
import com.norlelor.video.app.epg.ui.search.utils.ViewUtils2;
import com.norlelor.video.lib.share.ifimpl.logrecord.utils.LogRecordUtils;

public class GridScrollPolicy
        extends ForwardingScrollListener
        implements View.OnAttachStateChangeListener, SearchScrollView.ScrollListener {

    private final SearchGridAdapter uiHandler;
    private final BlocksView gridView;
    /**
     * Highest focus position seen by the updater; it only ever grows.
     */
    private int maxFocusPosition;

    public GridScrollPolicy(BlocksView gridView, SearchGridAdapter uiHandler) {
        if (gridView == null || uiHandler == null) {
            throw new IllegalArgumentException("GridView, UiHandler or SearchGridAdapter is null.");
        }

        this.gridView = gridView;
        this.uiHandler = uiHandler;
        if (ViewUtils2.isAttachedToWindow(this.gridView)) {
            this.gridView.setOnScrollListener(this);
        }
        // Removing before adding keeps this policy registered once, even if the same grid already
        // had it as an attach listener.
        this.gridView.removeOnAttachStateChangeListener(this);
        this.gridView.addOnAttachStateChangeListener(this);
    }

    /**
     * Cancels both the queued visible-item pass and any image loads already started by the
     * adapter.
     */
    private void stopPendingUpdates() {
        gridView.removeCallbacks(visibleItemsUpdater);
        if (uiHandler != null) {
            uiHandler.cancelImageLoading();
        }
    }

    /**
     * At most one updater is pending, because any earlier one is removed first. A zero delay with
     * a live Handler runs it at the front of the queue; otherwise, including zero delay with no
     * Handler, it is posted with the given delay.
     */
    private void scheduleUpdate(long delay) {
        gridView.removeCallbacks(visibleItemsUpdater);
        if (gridView.getHandler() != null && delay == 0) {
            gridView.getHandler().postAtFrontOfQueue(visibleItemsUpdater);
        } else {
            gridView.postDelayed(visibleItemsUpdater, delay);
        }
    }

    public void onScrollStart(ViewGroup parent) {
        super.onScrollStart(parent);
        stopPendingUpdates();
    }

    public void onScrollStop(ViewGroup parent) {
        super.onScrollStop(parent);
        // Waits 100 ms after the grid stops before loading, so a scroll restarted within that time
        // cancels the load via onScrollStart.
        scheduleUpdate(100);
    }

    @Override
    public void onScrollFinished() {
        // Called when the enclosing SearchScrollView's own animation finishes; loads the visible
        // images without waiting.
        scheduleUpdate(0);
    }

    @Override
    public void onScroll(ViewGroup parent, int scrolled) {
        super.onScroll(parent, scrolled);

        // The last attached layout position is converted to a data index, so the hook gets data
        // positions, not view positions.
        int last = uiHandler.getDataIndex(gridView.getLastAttachedPosition());
        int total = uiHandler.getDataCount();

        onVisibleRangeChanged(gridView, scrolled, last, total);
    }

    /**
     * Empty hook for subclasses, called on each scroll and after each layout.
     */
    public void onVisibleRangeChanged(View gridView, int scrolled, int position, int total) {}

    @Override
    public void onViewAttachedToWindow(View v) {
        gridView.setOnScrollListener(this);
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        gridView.setOnScrollListener(null);
        // The scroll listener is cleared and the pending updater dropped, so nothing runs against
        // a detached grid.
        gridView.removeCallbacks(visibleItemsUpdater);
    }

    @Override
    public void onFirstLayout(ViewGroup parent) {
        super.onFirstLayout(parent);
        scheduleUpdate(0);
    }

    @Override
    public void onLayoutFinished(ViewGroup parent) {
        super.onLayoutFinished(parent);

        int last = uiHandler.getDataIndex(gridView.getLastAttachedPosition());
        int total = uiHandler.getDataCount();

        // Layout passes report a scrolled amount of 1, since no actual scroll distance exists
        // here.
        onVisibleRangeChanged(gridView, 1, last, total);
    }

    private final Runnable visibleItemsUpdater = new Runnable() {
        @Override
        public void run() {
            if (gridView == null || uiHandler == null) {
                LogRecordUtils.logd("SearchGridScrollPolicy", "onScrollStop GridView or Adapter is null.");
                return;
            }

            // Walks first to last attached position inclusive, asking the adapter to load the
            // image of each child view found there.
            int position = gridView.getFirstAttachedPosition();
            int last = gridView.getLastAttachedPosition();
            for (; position <= last; ++position) {
                View child = gridView.getViewByPosition(position);
                uiHandler.loadImage(child);
            }

            int focus = gridView.getFocusPosition();
            if (focus > maxFocusPosition) {
            }

            maxFocusPosition = Math.max(focus, maxFocusPosition);
        }
    };
}
