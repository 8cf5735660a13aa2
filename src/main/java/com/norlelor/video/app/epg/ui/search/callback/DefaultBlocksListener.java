/*
 * Base BlocksView listener that implements every callback as a no-op, except the border shake.
 * Subclasses override only what they need. The adapter passed in is kept through WeakHolder and
 * read back with get(), which subclasses null-check before use.
 */
package com.norlelor.video.app.epg.ui.search.callback;

import android.view.View;
import android.view.ViewGroup;

import com.norlelor.video.albumlist.widget.BlocksView;
import com.norlelor.video.lib.share.uikit2.WeakHolder;
import com.norlelor.video.lib.share.utils.FocusAnimUtils;

/**
 * T is the adapter type that subclasses retrieve with get() to act on focus, detach and similar
 * events.
 */
public class DefaultBlocksListener<T extends BlocksView.Adapter>
        extends WeakHolder<T>
        implements View.OnAttachStateChangeListener,
        BlocksView.OnFirstLayoutListener,
        BlocksView.OnFocusLostListener,
        BlocksView.OnFocusPositionChangedListener,
        BlocksView.OnFocusSearchListener,
        BlocksView.OnItemAnimatorFinishListener,
        BlocksView.OnItemClickListener,
        BlocksView.OnItemFocusChangedListener,
        BlocksView.OnItemStateChangeListener,
        BlocksView.OnLayoutFinishedListener,
        BlocksView.OnMoveToTheBorderListener {


    public DefaultBlocksListener(T value) {
        super(value);
    }

    @Override
    public void onViewAttachedToWindow(View v) {
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
    }

    @Override
    public void onFirstLayout(ViewGroup parent) {
    }

    @Override
    public void onFocusLost(ViewGroup parent, BlocksView.ViewHolder child) {
    }

    @Override
    public void onFocusPositionChanged(ViewGroup parent, int position, boolean fromUser) {
    }

    /**
     * Returns null, offering no replacement view; subclasses that delegate here inherit that.
     */
    @Override
    public View onFocusSearch(ViewGroup parent, View focused, View next, int direction) {
        return null;
    }

    @Override
    public void onItemAnimatorFinished(ViewGroup parent) {

    }

    @Override
    public void onItemClick(ViewGroup parent, BlocksView.ViewHolder vh) {
    }

    @Override
    public void onItemFocusChanged(ViewGroup parent, BlocksView.ViewHolder vh, boolean gainFocus) {
    }

    @Override
    public void onItemAttached(ViewGroup parent, BlocksView.ViewHolder vh) {

    }

    @Override
    public void onItemDetached(ViewGroup parent, BlocksView.ViewHolder vh) {

    }

    @Override
    public void onLayoutFinished(ViewGroup parent) {

    }

    /**
     * The only behaviour given by default: reaching an edge shakes the child in the movement
     * direction with a 500 ms animation.
     */
    @Override
    public void onMoveToTheBorder(ViewGroup parent, View child, int direction) {
        FocusAnimUtils.shakeOnBorder(parent.getContext(), child, direction, 500L, 3.f, 4.f);
    }
}
