/*
 * Horizontally scrolling single-row grid bound to HScrollData. onBind registers the view with the
 * data. It installs the data's adapter and listener only when the adapter differs from the current
 * one, and it rebuilds the one-row layout on every bind. onUnbind and onShow walk the currently
 * attached positions and forward unbind or show to each item's BinderViewHolder, while onHide does
 * nothing.
 */
package com.norlelor.video.lib.share.uikit2.view;

import android.content.Context;
import android.util.AttributeSet;

import com.norlelor.video.albumlist.layout.GridLayout;
import com.norlelor.video.albumlist.widget.HorizontalGridView;
import com.norlelor.video.lib.share.uikit2.core.BinderViewHolder;
import com.norlelor.video.lib.share.uikit2.module.HScrollModule.HScrollData;
import com.norlelor.video.lib.share.uikit2.module.HScrollModule.ScrollBindable;

import java.util.Collections;

public class HScrollView extends HorizontalGridView implements ScrollBindable,
        Bindable<HScrollData> {

    public HScrollView(Context context) {
        this(context, null);
    }

    public HScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    /**
     * Clipping is turned off for both padding and children, so items drawn beyond the view's
     * bounds stay visible. Focus loops at both the left and right ends.
     */
    private void initView() {
        setClipToPadding(false);
        setClipChildren(false);
        setFocusMode(1);
        setScrollRoteScale(1.7f, 1.5f, 2.8f);
        setQuickFocusLeaveForbidden(true);
        setFocusLoop(FOCUS_LEFT | FOCUS_RIGHT);
    }

    @Override
    public void onBind(HScrollData data) {
        data.setBindable(this);
        // The adapter and listeners are set whenever the data brings a different adapter. Binds with
        // the same adapter keep them and only rebuild the layout.
        if (getAdapter() != data.getAdapter()) {
            setAdapter(data.getAdapter());
            bindListeners(data);
        }
        bindLayout(data);
    }

    /**
     * The data's single listener object is registered for all six callback kinds, so its type has
     * to satisfy every one of these setters.
     */
    private void bindListeners(HScrollData data) {
        setOnScrollListener(data.getListener());
        setOnItemClickListener(data.getListener());
        setOnItemFocusChangedListener(data.getListener());
        setOnFocusLostListener(data.getListener());
        setOnItemStateChangeListener(data.getListener());
        setOnFirstLayoutListener(data.getListener());
    }

    /**
     * Runs on every bind. The horizontal margin is 30 and the side padding is 25, the top padding
     * comes from the card's body padding, and the bottom padding is 0. Position info is shown only
     * when show_position equals 1. A fresh GridLayout sized from the adapter replaces the old one,
     * so an adapter with 12 items gives one row of 12 even when the adapter itself was kept.
     */
    private void bindLayout(HScrollData data) {
        setHorizontalMargin(30);
        showPositionInfo(data.getCardInfoModel().getShow_position() == 1);
        setPadding(25, data.getCardInfoModel().getBodyPd_t(), 25, 0);
        GridLayout gridLayout = new GridLayout();
        gridLayout.setNumRows(1);
        gridLayout.setItemCount(data.getAdapter().getCount());
        getLayoutManager().setLayouts(Collections.singletonList(gridLayout));
    }

    @Override
    public void onUnbind(HScrollData data) {
        // The loop covers first to last inclusive and runs zero times when first is greater than
        // last. Each attached holder is cast to BinderViewHolder.
        int firstAttachedPosition = getFirstAttachedPosition();
        int lastAttachedPosition = getLastAttachedPosition();
        for (int i = firstAttachedPosition; i <= lastAttachedPosition; i++) {
            ((BinderViewHolder) getViewHolderByPosition(i)).unbind();
        }
    }

    @Override
    public void onShow(HScrollData data) {
        // Same walk as onUnbind, telling each attached item holder that it is shown.
        int firstAttachedPosition = getFirstAttachedPosition();
        int lastAttachedPosition = getLastAttachedPosition();
        for (int i = firstAttachedPosition; i <= lastAttachedPosition; i++) {
            ((BinderViewHolder) getViewHolderByPosition(i)).show();
        }
    }

    @Override
    public void onHide(HScrollData data){}
}
