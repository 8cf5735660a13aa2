/*
 * Tracks how much of a view's width lies left of the right edge of the window's visible frame, as
 * a ratio capped at 1. It recomputes that ratio on scroll-changed and global-layout events. Each
 * event passes the previous and new ratio to an overridable hook and stores the new one in
 * lastRatio, which both paths share. Scroll-changed registration follows attach and detach.
 */
package com.norlelor.video.app.epg.ui.search.callback;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.norlelor.video.app.epg.ui.search.utils.ViewUtils2;

public class ViewScrollTracker implements View.OnAttachStateChangeListener, ViewTreeObserver.OnGlobalLayoutListener, ViewTreeObserver.OnScrollChangedListener{


    private View view;
    private final Rect visibleRect = new Rect();
    private final int[] location = new int[2];
    /**
     * Last ratio computed by either scroll or layout, passed as the "before" value to the next
     * event.
     */
    private float lastRatio;

    public ViewScrollTracker(View view) {
        this.view = view;
        // The attach listener adds the scroll listener on every attach; the direct add covers a
        // view that is already attached when tracked.
        this.view.addOnAttachStateChangeListener(this);
        if (ViewUtils2.isAttachedToWindow(this.view)) {
            this.view.getViewTreeObserver().addOnScrollChangedListener(this);
        }
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        view.getViewTreeObserver().addOnScrollChangedListener(this);
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        view.getViewTreeObserver().removeOnScrollChangedListener(this);
    }

    @Override
    public void onScrollChanged() {
        view.getLocationInWindow(location);
        view.getWindowVisibleDisplayFrame(visibleRect);

        // Example: view at x=1500, width 501, frame right at 1920 gives (1920-1500)/500 = 0.84.
        // Only the upper bound is capped at 1, so a view starting past the frame's right edge
        // gives a negative ratio. Width 0 gives 0.
        float ratio = view.getWidth() == 0 ? 0 : Math.min(1.f, ((visibleRect.right - location[0]) * 1.f / (view.getWidth() - 1)));

        onScrollRatio(lastRatio, ratio);
        lastRatio = ratio;
    }

    @Override
    public void onGlobalLayout() {
        view.getLocationInWindow(location);
        view.getWindowVisibleDisplayFrame(visibleRect);

        float ratio = view.getWidth() == 0 ? 0 : Math.min(1.f, ((visibleRect.right - location[0]) * 1.f / (view.getWidth() - 1)));

        // Same ratio formula as the scroll path; it goes to the layout hook instead of the scroll
        // hook.
        onLayoutRatio(lastRatio, ratio);
        lastRatio = ratio;
    }

    public void onScrollRatio(float lastRatio, float ratio) {
        onRatioChanged(lastRatio, ratio);
    }

    public void onLayoutRatio(float lastRatio, float ratio) {
        onRatioChanged(lastRatio, ratio);
    }

    /**
     * Empty hook that both the scroll and layout paths reach by default; subclasses override it to
     * react to the change.
     */
    public void onRatioChanged(float lastRatio, float ratio) {
    }

}
