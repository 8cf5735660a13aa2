/*
 * A ViewAnimator that switches among an empty, an error and a loading placeholder and one content
 * child. Children added from XML or code are sorted into those four slots by assignChildView,
 * using their ids. Placeholders not already present are inflated on first show, either from a
 * ViewStub or from a layout id chosen in init. Each show call records the child's index and posts
 * a runnable that performs the switch. Clicks on the error or empty view go to the
 * ContentListener.
 */
package com.norlelor.video.lib.share.common.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.LayoutRes;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ViewAnimator;

import com.norlelor.video.lib.share.R;

public class ContentView extends ViewAnimator implements View.OnClickListener {
    public static final String TAG = ContentView.class.getSimpleName();

    // Resource id of the default 'Empty' view layout.
    private static int defaultEmptyResId = R.layout.share_layout_empty;

    // Resource id of the default 'Error' view layout.
    private static int defaultErrorResId = R.layout.share_layout_error;

    // Resource id of the default 'loading' view layout.
    private static int defaultLoadingResId = R.layout.share_albumlist5_loading;

    // Resource id of the empty view layout
    private int emptyLayoutResId;

    // Resource id of the error view layout
    private int errorLayoutResId;

    // Resource id of the loading view layout
    private int loadingLayoutResId;


    private View emptyView;
    private View errorView;
    private View loadingView;
    private View contentView;
    private ContentListener contentListener;

    /**
     * Written by showView and read later by displayChildRunnable, so the switch uses the index
     * from the latest show call.
     */
    private volatile int displayedChildIndex;

    /**
     * indexOfChild returns -1 for a view that is not a direct child, and the check skips the
     * switch in that case.
     */
    private final Runnable displayChildRunnable = new Runnable() {
        public void run() {
            if (displayedChildIndex >= 0) {
                setDisplayedChild(displayedChildIndex);
            }
        }
    };


    public ContentView(Context context) {
        super(context);
        init(context, null);
    }

    public ContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * Layout ids from the XML attributes win, and any attribute left unset falls back to the
     * static default. Defaults are copied here, so later changes to the statics do not reach
     * existing instances.
     */
    protected void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ContentView);
            emptyLayoutResId = a.getResourceId(R.styleable.ContentView_layout_empty, defaultEmptyResId);
            errorLayoutResId = a.getResourceId(R.styleable.ContentView_layout_error, defaultErrorResId);
            loadingLayoutResId = a.getResourceId(R.styleable.ContentView_layout_loading, defaultLoadingResId);
            a.recycle();
        } else {
            emptyLayoutResId = defaultEmptyResId;
            errorLayoutResId = defaultErrorResId;
            loadingLayoutResId = defaultLoadingResId;
        }
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // The slot is assigned before the view is attached, so showXxx methods adding an inflated
        // view through addView(View) also register it.
        assignChildView(child);
        super.addView(child, index, params);
    }

    @Override
    protected boolean addViewInLayout(View child, int index, ViewGroup.LayoutParams params, boolean preventRequestLayout) {
        assignChildView(child);
        return super.addViewInLayout(child, index, params, preventRequestLayout);
    }

    @Override
    public boolean canScrollVertically(int direction) {
        // The widget reports it can scroll if either it or its visible child can.
        return super.canScrollVertically(direction) || ScrollUtils.canScrollVertically(getFirstVisibleChild(), direction);
    }


    /**
     * Searches from the last index, so the top-drawn child wins when more than one is visible.
     * Returns null when none are.
     */
    protected View getFirstVisibleChild() {
        View view;
        for (int i = getChildCount() - 1; i >= 0; i--) {
            view = getChildAt(i);
            if (view.getVisibility() == VISIBLE) {
                return view;
            }
        }
        return null;
    }

    private void assignChildView(View child) {
        // Skipping views that already fill a slot keeps a re-added view from taking a second slot.
        // An id fills its placeholder slot only while that slot is empty. Any other child becomes
        // the content if free; otherwise the error is logged but the view is still added.
        if (emptyView != child && errorView != child && loadingView != child && contentView != child) {
            if (emptyView == null && child.getId() == R.id.view_empty) {
                emptyView = child;
            } else if (errorView == null && child.getId() == R.id.view_error) {
                errorView = child;
            } else if (loadingView == null && child.getId() == R.id.view_loading) {
                loadingView = child;
            } else if (contentView == null) {
                contentView = child;
            } else {
                Log.e(TAG, "ContentView can has one content child view only");
            }
        }
    }


    public View showEmptyView() {
        // A stub from the layout is inflated in its place, a missing view is inflated and added,
        // and an existing real view is reused as is.
        if (emptyView instanceof ViewStub) {
            emptyView = inflateStub(emptyView, emptyLayoutResId);
        } else if (emptyView == null) {
            emptyView = inflateLayout(emptyLayoutResId);
            if (emptyView != null) {
                addView(emptyView);
            }
        }
        if (emptyView != null) {
            // The listener is set on every call so an inflated replacement of a stub also receives
            // clicks.
            emptyView.setOnClickListener(this);
        }
        return showView(emptyView);
    }

    public View showErrorView() {
        if (errorView instanceof ViewStub) {
            errorView = inflateStub(errorView, errorLayoutResId);
        } else if (errorView == null) {
            errorView = inflateLayout(errorLayoutResId);
            if (errorView != null) {
                addView(errorView);
            }
        }
        if (errorView != null) {
            errorView.setOnClickListener(this);
        }
        return showView(errorView);
    }


    public View showLoadingView() {
        // Unlike empty and error, the loading view gets no click listener.
        if (loadingView instanceof ViewStub) {
            loadingView = inflateStub(loadingView, loadingLayoutResId);
        } else if (loadingView == null) {
            loadingView = inflateLayout(loadingLayoutResId);
            if (loadingView != null) {
                addView(loadingView);
            }
        }
        return showView(loadingView);
    }

    public View showContentView() {
        // With no content child this returns null and the display does not change.
        return showView(contentView);
    }


    @SuppressLint("ResourceType")
    private View inflateStub(View stub, @LayoutRes int fallbackLayoutId) {
        ViewStub viewStub = (ViewStub) stub;
        // The stub's own layout takes precedence. The fallback is used only when the stub has none
        // and the fallback id is positive.
        if (viewStub.getLayoutResource() <= 0 && fallbackLayoutId > 0) {
            viewStub.setLayoutResource(fallbackLayoutId);
        }
        return viewStub.inflate();
    }

    @SuppressLint("ResourceType")
    private View inflateLayout(@LayoutRes int layoutResId) {
        View view = null;
        // A non-positive id means no layout, so null is returned and the caller shows nothing.
        if (layoutResId > 0) {
            view = LayoutInflater.from(getContext()).inflate(layoutResId, this, false);
        }

        return view;
    }

    private View showView(View view) {
        if (view != null) {
            // For example, with children [content, loading], showLoadingView stores 1. If
            // showContentView follows before the post runs, the pending runnable is removed and
            // only index 0 is applied.
            displayedChildIndex = indexOfChild(view);
            removeCallbacks(displayChildRunnable);
            post(displayChildRunnable);
        } else {
            view = null;
        }
        return view;
    }

    /**
     * Set the listener to watch with 'Error' and 'Empty' views clicked
     */
    public void setContentListener(ContentListener contentListener) {
        this.contentListener = contentListener;
    }

    @Override
    public void onClick(View v) {
        // Matched by identity, so clicks from any other view are ignored.
        if (v == errorView) {
            if (contentListener != null) {
                contentListener.onErrorViewClick(errorView);
            }
        } else if (v == emptyView) {
            if (contentListener != null) {
                contentListener.onEmptyViewClick(emptyView);
            }
        }
    }


    public interface ContentListener {
        void onErrorViewClick(View errorView);
        void onEmptyViewClick(View emptyView);
    }

    /**
     * Should be invoked before create any ContentView instance.
     */
    public static void setDefaultEmptyResId(int emptyResId) {
        // Only instances whose init runs after this call pick up the new id.
        ContentView.defaultEmptyResId = emptyResId;
    }

    /**
     * Should be invoked before create any ContentView instance.
     */
    public static void setDefaultErrorResId(int errorResId) {
        ContentView.defaultErrorResId = errorResId;
    }

    /**
     * Should be invoked before create any ContentView instance.
     */
    public static void setDefaultLoadingResId(int loadingResId) {
        ContentView.defaultLoadingResId = loadingResId;
    }
}
