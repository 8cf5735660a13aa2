/*
 * Scroll listener that passes each scroll callback to the BlocksView.OnScrollListener base. It
 * adds empty first-layout and layout-finished hooks, so subclasses can react to layout as well as
 * scrolling from one object.
 */
package com.norlelor.video.app.epg.ui.search.callback;

import android.view.ViewGroup;

import com.norlelor.video.albumlist.widget.BlocksView;

public class ForwardingScrollListener extends BlocksView.OnScrollListener
        implements BlocksView.OnFirstLayoutListener, BlocksView.OnLayoutFinishedListener {

    @Override
    public void recomputeScrollPlace(ViewGroup parent, BlocksView.ViewHolder vh) {
        super.recomputeScrollPlace(parent, vh);
    }

    @Override
    public void onScrollStart(ViewGroup parent) {
        super.onScrollStart(parent);
    }

    @Override
    public void onScrollStop(ViewGroup parent) {
        super.onScrollStop(parent);
    }

    @Override
    public void onScroll(ViewGroup parent, int scrolled) {
        super.onScroll(parent, scrolled);
    }

    /**
     * Empty here; subclasses override it to act after the first layout pass.
     */
    @Override
    public void onFirstLayout(ViewGroup parent) {
    }

    @Override
    public void onLayoutFinished(ViewGroup parent) {

    }
}
