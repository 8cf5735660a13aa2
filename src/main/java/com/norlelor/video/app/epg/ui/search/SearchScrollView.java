/*
 * Horizontal scroll view whose scrolling is off until isCanScroll(true) is called, because every
 * scrollTo is dropped while scrollEnabled is false. It also runs its own slow Scroller animation,
 * applied frame by frame in computeScroll. It notifies a ScrollListener once when that animation
 * ends.
 */
package com.norlelor.video.app.epg.ui.search;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.Scroller;

public class SearchScrollView extends HorizontalScrollView {

    private Scroller scroller;
    private boolean scrolling;
    private ScrollListener scrollListener;
    /**
     * Defaults to false, so both this view's own animation and the framework's scrollTo calls move
     * nothing until enabled.
     */
    private boolean scrollEnabled = false;

    public SearchScrollView(Context context) {
        super(context);
        scroller = new Scroller(context);
    }

    public SearchScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
    }

    public SearchScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        scroller = new Scroller(context);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
    }

    @Override
    public void scrollTo(int x, int y) {
        if (scrollEnabled) {
            super.scrollTo(x, y);
        }
    }

    /**
     * Despite the getter-like name, this sets the enable flag and returns the value just set.
     */
    public boolean isCanScroll(boolean isEnabled) {
        scrollEnabled = isEnabled;
        return scrollEnabled;
    }

    public void setScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    /**
     * The field keeps the previous frame's state, so the listener fires only on the frame where
     * the scroller goes from running to finished, once per animation.
     */
    @Override
    public void computeScroll() {
        boolean scrolling = scroller.computeScrollOffset();
        if (this.scrolling && !scrolling && scrollListener != null) {
            scrollListener.onScrollFinished();
        }
        if (scrolling) {
            int x = scroller.getCurrX();
            int y = scroller.getCurrY();
            scrollTo(x, y);
            invalidate();
        }
        this.scrolling = scrolling;
    }

    /**
     * A request arriving while an animation is still running is ignored rather than queued.
     * Otherwise the absolute target becomes a delta from the current scroll position.
     */
    public void smoothScrollToSlow(int x, int y, int duration) {

        if (scroller.computeScrollOffset()) {
            return;
        }

        smoothScrollBySlow(x - getScrollX(), y - getScrollY(), duration);
    }

    public void smoothScrollBySlow(int dx, int dy, int duration) {
        scroller.startScroll(getScrollX(), getScrollY(), dx, dy, duration);
        invalidate();
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        if (focused != null) {
            super.requestChildFocus(child, focused);
        }
    }

    /**
     * Always returns false, so this view does not scroll itself on key presses.
     */
    public boolean executeKeyEvent(KeyEvent event) {
        return false;
    }

    /**
     * True when the last started scroller animation targets an x above 0, that is, a position
     * scrolled away from the left edge.
     */
    public boolean onRightState() {
        boolean rightState = false;
        if (scroller.getFinalX() > 0) {
            rightState = true;
        }
        return rightState;
    }

    public interface ScrollListener {
        public void onScrollFinished();
    }

}
