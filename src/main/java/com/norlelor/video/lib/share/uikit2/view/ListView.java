/*
 * Deprecated BlocksView bound to ListData. On each bind it places focus at the center, turns on
 * focus memory and sets a green background. It then installs the data's adapter with a single
 * ListLayout sized to the adapter's count, and registers the data's one listener for ten callback
 * kinds. onLayout only defers to the superclass, and unbind, show and hide do nothing, so
 * listeners and adapter stay until the next bind replaces them.
 */
package com.norlelor.video.lib.share.uikit2.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import com.norlelor.video.albumlist.layout.ListLayout;
import com.norlelor.video.albumlist.widget.BlocksView;
import com.norlelor.video.albumlist.widget.LayoutManager;
import com.norlelor.video.lib.share.uikit2.module.ListModule.ListData;

import java.util.Collections;

@Deprecated
public class ListView extends BlocksView implements Bindable<ListData> {

    public ListView(Context context) {
        super(context);
    }

    public ListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public void onBind(ListData data) {
        setFocusPlace(LayoutManager.FocusPlace.FOCUS_CENTER);
        setFocusMode(1);
        setBackgroundColor(Color.GREEN);

        setAdapter(data.getAdapter());
        setFocusMemorable(true);
        ListLayout layout = new ListLayout();
        // The count is read from the adapter just installed, so a list of 8 items gives an 8-item
        // layout; the layout is rebuilt on every bind.
        layout.setItemCount(getAdapter().getCount());
        getLayoutManager().setLayouts(Collections.singletonList(layout));
        // The single listener object must fit all ten setters below.
        setOnScrollListener(data.getListener());
        setOnItemClickListener(data.getListener());
        setOnItemFocusChangedListener(data.getListener());
        setOnItemStateChangeListener(data.getListener());
        setOnFirstLayoutListener(data.getListener());
        setOnFocusPositionChangedListener(data.getListener());
        setOnMoveToTheBorderListener(data.getListener());
        setOnAttachStateChangeListener(data.getListener());
        setOnFocusLostListener(data.getListener());
        setOnLayoutFinishedListener(data.getListener());
    }

    @Override
    public void onUnbind(ListData data) {

    }

    @Override
    public void onShow(ListData data) {

    }

    @Override
    public void onHide(ListData data) {

    }
}
