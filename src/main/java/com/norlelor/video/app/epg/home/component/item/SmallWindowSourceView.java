/*
 * Shows a scrolling list of sources in a BlocksView whose adapter, single list layout, listeners
 * and first focus position all come from the presenter given to onBind, and onUnbind detaches them
 * again. The four lifecycle methods share one FlagHolder: bit 2 is set by a full bind, bit 4 by
 * onShow, and bit 16 by an onUnbind skipped while the presenter still has focus state, which lets
 * the next onBind of that same presenter return early. Drawing is clipped to the current vertical
 * scroll window, children outside it are not drawn at all, and the first and last visible
 * positions are found by scanning the attached children from either end.
 */
package com.norlelor.video.app.epg.home.component.item;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.norlelor.video.albumlist.layout.ListLayout;
import com.norlelor.video.albumlist.widget.BlocksView;
import com.norlelor.video.albumlist.widget.LayoutManager;
import com.norlelor.video.app.epg.R;
import com.norlelor.video.lib.share.common.widget.FocusTags;
import com.norlelor.video.lib.share.ifimpl.logrecord.utils.LogRecordUtils;
import com.norlelor.video.lib.share.uikit2.model.FlagHolder;
import com.norlelor.video.lib.share.uikit2.view.Bindable;

import java.util.Collections;

/**
 * List view of sources driven by a SourceItemContract presenter. Bits in flags track bind
 * and show state, so an unbind and rebind of the same presenter can be skipped while it holds
 * focus state.
 */
public class SmallWindowSourceView extends BlocksView implements SourceItemContract.ListPositionHost,
        Bindable<SourceItemContract.SourceItemView>
{
    /**
     * Returned by findFirstVisibleItemPosition and findLastVisibleItemPosition when no attached
     * child maps to an adapter position.
     */
    public final static int NO_POSITION = -1;
    private final String logTag = LogRecordUtils.buildLogTag(this, "SmallWindowSourceView");
    private SourceItemContract.SourceItemView presenter;
    private final FlagHolder flags = new FlagHolder();

    /**
     * Runs once per instance, from the three-argument constructor that both shorter constructors
     * delegate to, after BlocksView is built. Child clipping is turned off here, so draw relies on
     * its own clipRect to keep content inside the scroll window.
     */
    protected void initView(Context context, AttributeSet attrs, int defStyle) {
        setClipChildren(false);
        setClipToPadding(false);
        setFocusPlace(LayoutManager.FocusPlace.FOCUS_CENTER);
        setFocusMode(1);
        setFocusMemorable(true);
        setScrollRoteScale(1.7f, 1.5f, 2.8f);
        setBackgroundColor(getResources().getColor(R.color.color_small_window_source_background));
    }

    public SmallWindowSourceView(Context baseContext) {
        this(baseContext, null);
    }

    public SmallWindowSourceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmallWindowSourceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs, defStyle);
    }

    @Override
    public void onBind(SourceItemContract.SourceItemView presenter) {
        LogRecordUtils.logD(logTag, "onBind: " + presenter);
        if (presenter != null) {
            // Focus state is cleared before the skip test, so even a skipped rebind leaves the
            // presenter unfocused.
            presenter.setFocusState(false);
        }
        // Early return only when the same presenter instance comes back, the last onUnbind was
        // skipped (bit 16) and the view is still bound (bit 2); the adapter, layout and listeners
        // from the earlier bind are still attached.
        if (this.presenter == presenter &&
                this.flags.hasFlags(16) &&
                this.flags.hasFlags(2)) {
            LogRecordUtils.logD(logTag, "Skip step onBind.");
            // Clearing bit 16 means the next onUnbind is judged again from scratch rather than
            // assuming a pending skip.
            this.flags.addFlags(8);
            this.flags.clearFlags(16);
            return;
        }
        this.presenter = presenter;
        if (this.presenter != null) {
            presenter.setHost(this);
            // Set Adapter.
            setAdapter(presenter.getAdapter());
            // Set Layout.
            ListLayout layout = new ListLayout();
            // Reads the count from the adapter just set, so setAdapter must come before this line.
            layout.setItemCount(getAdapter().getCount());
            getLayoutManager().setLayouts(Collections.singletonList(layout));
            // Set View Listener.
            setOnScrollListener(presenter.getListener());
            setOnItemClickListener(presenter.getListener());
            setOnItemFocusChangedListener(presenter.getListener());
            setOnItemStateChangeListener(presenter.getListener());
            setOnFirstLayoutListener(presenter.getListener());
            setOnFocusPositionChangedListener(presenter.getListener());
            setOnMoveToTheBorderListener(presenter.getListener());
            setOnAttachStateChangeListener(presenter.getListener());
            setOnFocusLostListener(presenter.getListener());
            setOnLayoutFinishedListener(presenter.getListener());
            // Set Focus.
            int focusIndex = presenter.getSelectedIndex();
            // Out-of-range selections fall back to the first item: with 5 items, index 3 stays 3
            // while 7 or -1 become 0.
            setFocusPosition(focusIndex >= 0 && focusIndex < getCount() ? focusIndex : 0);
        }
        // These focus tags are applied even when the presenter is null.
        setTag(FocusTags.FOCUS_RES, "");
        setTag(FocusTags.FOCUS_ENABLED, true);
        setTag(FocusTags.FOCUS_SCALE, 1.0f);
        setTag(FocusTags.FOCUS_SCALE, 1.0f);
        this.flags.addFlags(2);
        this.flags.clearFlags(8);
        this.flags.clearFlags(16);
    }

    @Override
    public void setFocusPosition(int position, boolean smooth) {
        super.setFocusPosition(position, smooth);
    }

    @Override
    public int getFocusPosition() {
        return super.getFocusPosition();
    }

    @Override
    public void onUnbind(SourceItemContract.SourceItemView presenter) {
        LogRecordUtils.logD(logTag, "onUnbind: " + presenter);
        // Tests the presenter passed in, not the stored one. When it has focus state and the view
        // is bound, only bit 16 is set and everything stays wired for a matching onBind.
        if (presenter != null && presenter.hasFocusState() &&
                this.flags.hasFlags(2)) {
            LogRecordUtils.logD(logTag, "Skip step onUnbind.");
            this.flags.addFlags(16);
            return;
        }
        // Clean View Listener.
        setOnScrollListener(null);
        setOnItemClickListener(null);
        setOnItemFocusChangedListener(null);
        setOnItemStateChangeListener(null);
        setOnFirstLayoutListener(null);
        setOnFocusPositionChangedListener(null);
        setOnMoveToTheBorderListener(null);
        setOnAttachStateChangeListener(null);
        setOnFocusLostListener(null);
        setOnLayoutFinishedListener(null);
        // Close Ref.
        if (presenter != null) {
            // The host link is cleared on the argument, while the stored field is cleared
            // regardless of which presenter was given.
            presenter.setHost(null);
        }
        this.presenter = null;
        // Clearing every bit forces the next onBind and onShow to take their full paths.
        this.flags.clearFlags(4);
        this.flags.clearFlags(2);
        this.flags.clearFlags(8);
        this.flags.clearFlags(16);
    }

    @Override
    public void onShow(SourceItemContract.SourceItemView presenter) {
        LogRecordUtils.logD(logTag, "onShow: " + presenter);
        boolean isShowFully = presenter != null && presenter.isShowing();
        LogRecordUtils.logD(logTag, "isShowFully " + isShowFully);
        // Both paths leave bit 4 set and bit 8 cleared; the early return only avoids setting bit 4
        // again.
        if (this.flags.hasFlags(4) && isShowFully) {
            LogRecordUtils.logD(logTag, "Skip step onShow.");
            this.flags.clearFlags(8);
            return;
        }
        this.flags.addFlags(4);
        this.flags.clearFlags(8);
    }

    @Override
    public void onHide(SourceItemContract.SourceItemView presenter) {
        LogRecordUtils.logD(logTag, "onHide: " + presenter);
        if (presenter != null) {
            presenter.setFocusState(false);
        }
        // Clearing bit 4 means the next onShow cannot take the early return.
        this.flags.clearFlags(4);
    }

    @Override
    public void draw(Canvas canvas) {
        // The clip rect is in content coordinates, from scrollY to scrollY plus height, so only
        // the scrolled-to window is painted; restoreToCount undoes the clip before the parent
        // draws anything else.
        int sc = canvas.save();
        canvas.clipRect(0, getScrollY(), getWidth(), getScrollY() + getHeight());
        super.draw(canvas);
        canvas.restoreToCount(sc);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        // Children wholly above or below the window are skipped, and touching an edge counts as
        // outside: with scrollY 100 and height 300, a child spanning 0 to 100 or 400 to 500 is
        // skipped, while 50 to 150 is drawn.
        if (child.getBottom() <= getScrollY() || child.getTop() >= getScrollY() + getHeight()) {
            return false;
        }
        return super.drawChild(canvas, child, drawingTime);
    }

    @Override
    public boolean hasFocus() {
        // True when this view itself or any focused descendant chain holds focus.
        return isFocused() || (getFocusedChild() != null && getFocusedChild().hasFocus());
    }

    @Override
    public int findFirstVisibleItemPosition() {
        // Uses the partly visible test, so a child cut off at the top still counts; its holder's
        // layout position is returned.
        View firstChild = getFirstVisibleChild(false);
        if (firstChild != null) {
            ViewGroup.LayoutParams param = firstChild.getLayoutParams();
            if (param instanceof BlocksView.LayoutParams) {
                BlocksView.ViewHolder holder = ((BlocksView.LayoutParams) param).getChildViewHolder();
                if (holder != null) {
                    return holder.getLayoutPosition();
                }
            }
        }
        return NO_POSITION;
    }

    @Override
    public int findLastVisibleItemPosition() {
        View lastVisibleChild = getLastVisibleChild(false);
        if (lastVisibleChild != null) {
            ViewGroup.LayoutParams param = lastVisibleChild.getLayoutParams();
            if (param instanceof BlocksView.LayoutParams) {
                BlocksView.ViewHolder holder = ((BlocksView.LayoutParams) param).getChildViewHolder();
                if (holder != null) {
                    return holder.getLayoutPosition();
                }
            }
        }
        return NO_POSITION;
    }

    /**
     * Walks children in index order and returns the first match. With fully set, only the top is
     * compared: at scrollY 100, a child spanning 80 to 200 qualifies when fully is false (bottom
     * greater than 100) but not when it is true (top below 100).
     */
    private View getFirstVisibleChild(boolean fully) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != null) {
                if (fully && child.getTop() >= getScrollY()) {
                    return child;
                }
                if (!fully && child.getBottom() > getScrollY()) {
                    return child;
                }
            }
        }
        return null;
    }

    /**
     * Mirror of getFirstVisibleChild, scanning from the last child; partly visible means the top
     * lies above scrollY plus height.
     */
    private View getLastVisibleChild(boolean fully) {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (child != null) {
                if (fully && child.getBottom() <= getScrollY() + getHeight()) {
                    return child;
                }
                if (!fully && child.getTop() < getScrollY() + getHeight()) {
                    return child;
                }
            }
        }
        return null;
    }

    @Override
    public void clearChildFocus(View child) {
        super.clearChildFocus(child);
    }
}
