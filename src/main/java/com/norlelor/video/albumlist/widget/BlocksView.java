/*
 * Lays out adapter-made item views in blocks through its LayoutManager, attaching items only up to
 * a limit past the visible end, and scrolls so the focused item stays in its focus place. Holders
 * are kept in a map by position. In each layoutPass the layout manager attaches items, and
 * attachItem records each one; any attached holder that was not recorded in that pass goes to a
 * pool for its view type. obtainItem is the single path that creates, reuses or rebinds a holder.
 * When the focused item is recycled, the list holds the focus itself until a later onLayout gives
 * it back at the pending position.
 */
package com.norlelor.video.albumlist.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * Focus-driven list of item views laid out in blocks (see {@link LayoutManager}). It creates
 * items through its {@link Adapter}, scrolls to keep the focused item in view and reports focus,
 * clicks, scrolling and layout to its listeners.
 */
public class BlocksView extends ViewGroup {

    /** Holds one item view and the position it is bound to. */
    public static class ViewHolder {
        public final View itemView;
        /**
         * -1 while the holder is unbound or pooled; obtainItem binds again whenever this differs
         * from the requested position.
         */
        int position = -1;
        /**
         * The key of the recycle pool, set once when the adapter creates the holder, so a holder
         * is reused only for items of the same type.
         */
        int viewType;

        public ViewHolder(View itemView) {
            // Rejected at once because every later step reads itemView.
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }

        public int getLayoutPosition() {
            return position;
        }

        public int getItemViewType() {
            return viewType;
        }
    }

    /** Creates and binds the item views. */
    public abstract static class Adapter<VH extends ViewHolder> {
        /**
         * Set by setAdapter while this adapter is installed and nulled when it is replaced; until
         * then notifyDataSetChanged does nothing.
         */
        private BlocksView host;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getCount();

        /**
         * The default 0 puts every item in one recycle pool; items with different layouts need
         * different types so their views are not mixed.
         */
        public int getItemViewType(int position) {
            return 0;
        }

        /** The items changed in number or kind: lays the list out again. */
        public void notifyDataSetChanged() {
            if (host != null) {
                host.onDataSetChanged();
            }
        }

        /** The items kept their places: the same relayout, which binds the attached views again. */
        public void notifyDataSetUpdate() {
            notifyDataSetChanged();
        }
    }

    /** Layout params of an item; they lead back to the item's holder. */
    public static class LayoutParams extends ViewGroup.MarginLayoutParams {
        /**
         * Set by obtainItem each time the item is obtained, so getHolderOfChild can go from a
         * child view back to its holder.
         */
        ViewHolder holder;

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        public ViewHolder getChildViewHolder() {
            return holder;
        }
    }

    /**
     * Called only from scrollToChild, and only when the target offset differs from the current
     * one; since the scroll is an immediate jump, start, one onScroll and stop all arrive within
     * that call.
     */
    public abstract static class OnScrollListener {
        public void onScrollStart(ViewGroup parent) {
        }

        public void onScrollStop(ViewGroup parent) {
        }

        public void onScroll(ViewGroup parent, int scrolled) {
        }

        /** Called before the list scrolls to bring the focused holder into place. */
        public void recomputeScrollPlace(ViewGroup parent, ViewHolder vh) {
        }
    }

    /**
     * Fired by the click listener that every item view created in obtainItem shares.
     */
    public interface OnItemClickListener {
        void onItemClick(ViewGroup parent, ViewHolder vh);
    }

    /**
     * Fired with true on every requestChildFocus; fired with false for the old item when focus
     * moves to another item, and from focusWatcher when focus leaves all items.
     */
    public interface OnItemFocusChangedListener {
        void onItemFocusChanged(ViewGroup parent, ViewHolder vh, boolean gainFocus);
    }

    /**
     * onItemAttached comes when attachItem adds the view as a child, and onItemDetached when
     * recycle removes it.
     */
    public interface OnItemStateChangeListener {
        void onItemAttached(ViewGroup parent, ViewHolder vh);

        void onItemDetached(ViewGroup parent, ViewHolder vh);
    }

    /**
     * Fired once, after the first layout that finds the adapter with at least one item.
     */
    public interface OnFirstLayoutListener {
        void onFirstLayout(ViewGroup parent);
    }

    /**
     * Fired at the end of every onLayout, after any pending focus has been restored.
     */
    public interface OnLayoutFinishedListener {
        void onLayoutFinished(ViewGroup parent);
    }

    /**
     * fromUser is true from requestChildFocus, and false when setFocusPosition moves the position
     * while the list lacks focus.
     */
    public interface OnFocusPositionChangedListener {
        void onFocusPositionChanged(ViewGroup parent, int position, boolean fromUser);
    }

    /**
     * Called when focusSearch finds no next view and keeps the focus where it is.
     */
    public interface OnMoveToTheBorderListener {
        void onMoveToTheBorder(ViewGroup parent, View child, int direction);
    }

    /**
     * Fired by focusWatcher when focus goes from a view inside an item to a view outside every
     * item.
     */
    public interface OnFocusLostListener {
        void onFocusLost(ViewGroup parent, ViewHolder child);
    }

    /** May return the view to focus instead of the one the search found (next, null at a border). */
    public interface OnFocusSearchListener {
        View onFocusSearch(ViewGroup parent, View focused, View next, int direction);
    }

    public interface OnItemAnimatorFinishListener {
        void onItemAnimatorFinished(ViewGroup parent);
    }

    private final LayoutManager layoutManager = new LayoutManager(this);

    private Adapter adapter;

    /** Holders by position: the attached ones and any created ahead of need. */
    private final SparseArray<ViewHolder> holders = new SparseArray<ViewHolder>();

    /**
     * Free holders by view type; obtainItem takes the last holder in the list for the item's type.
     */
    private final SparseArray<List<ViewHolder>> recycled = new SparseArray<List<ViewHolder>>();

    /**
     * Positions attached during the current layoutPass. At the end of the pass, any holder whose
     * view is still a child but is missing here is recycled.
     */
    private final SparseArray<ViewHolder> attachedThisPass = new SparseArray<ViewHolder>();

    /**
     * Set by onDataSetChanged, it makes every obtainItem in the next pass call onBindViewHolder;
     * layoutPass clears it when that pass ends.
     */
    private boolean rebindAll;

    private boolean firstLayoutDone;

    /**
     * Makes a nested layoutPass call return at once instead of laying out twice over the same
     * bookkeeping.
     */
    private boolean inLayout;

    /**
     * Position of the focused item, or the item to focus when focus next enters the list; -1 for
     * none.
     */
    private int focusPosition = -1;

    /**
     * A position still waiting for its view: the next onLayout focuses it, clamped to the last
     * item; -1 for none.
     */
    private int pendingFocusPosition = -1;

    /** The list itself holds the focus while the focused item is rebuilt (see holdFocus). */
    private boolean holdingFocus;

    /**
     * FOCUS_CENTER centres the focused item; any other place scrolls only as far as needed to show
     * it inside the padding.
     */
    private LayoutManager.FocusPlace focusPlace = LayoutManager.FocusPlace.FOCUS_EDGE;

    private int focusMode;

    private float[] scrollRoteScale = {1f, 1f, 1f};

    private boolean quickFocusLeaveForbidden;

    /**
     * Bit mask of View.FOCUS_* directions, tested in focusSearch.
     */
    private int focusLoop;

    /**
     * Used as the look-ahead distance only when it is larger than the list's size along the scroll
     * axis.
     */
    private int extraPadding;

    private boolean focusMemorable;

    private int horizontalMargin;

    /**
     * Updated on every key event dispatched; it is true while a held key repeats.
     */
    private boolean keyRepeating;

    private OnScrollListener onScrollListener;
    private OnItemClickListener onItemClickListener;
    private OnItemFocusChangedListener onItemFocusChangedListener;
    private OnItemStateChangeListener onItemStateChangeListener;
    private OnFirstLayoutListener onFirstLayoutListener;
    private OnLayoutFinishedListener onLayoutFinishedListener;
    private OnFocusPositionChangedListener onFocusPositionChangedListener;
    private OnMoveToTheBorderListener onMoveToTheBorderListener;
    private OnFocusLostListener onFocusLostListener;
    private OnFocusSearchListener onFocusSearchListener;
    private View.OnAttachStateChangeListener onAttachStateChangeListener;

    /**
     * Reports focus leaving the items. It fires only when the old focus was inside an item and the
     * new focus is not, for example a view outside the list, or the list itself while holdFocus
     * holds it.
     */
    private final ViewTreeObserver.OnGlobalFocusChangeListener focusWatcher =
            new ViewTreeObserver.OnGlobalFocusChangeListener() {
                @Override
                public void onGlobalFocusChanged(View oldFocus, View newFocus) {
                    ViewHolder lost = findHolderOf(oldFocus);
                    if (lost != null && findHolderOf(newFocus) == null) {
                        if (onItemFocusChangedListener != null) {
                            onItemFocusChangedListener.onItemFocusChanged(BlocksView.this, lost, false);
                        }
                        if (onFocusLostListener != null) {
                            onFocusLostListener.onFocusLost(BlocksView.this, lost);
                        }
                    }
                }
            };

    /**
     * Shared by every item view that obtainItem creates; the holder is found through the view's
     * layout params.
     */
    private final View.OnClickListener itemClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ViewHolder vh = getHolderOfChild(v);
            if (vh != null && onItemClickListener != null) {
                onItemClickListener.onItemClick(BlocksView.this, vh);
            }
        }
    };

    public BlocksView(Context context) {
        this(context, null);
    }

    public BlocksView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BlocksView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Without this, getChildDrawingOrder is not consulted and the focused item would not be
        // drawn last.
        setChildrenDrawingOrderEnabled(true);
        // Items take focus before the list itself; holdFocus flips this while a focused item is
        // being rebuilt.
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
    }

    // ---- adapter and layout ----

    public void setAdapter(Adapter adapter) {
        // Unhooks the old adapter so its notifications no longer relayout this list.
        if (this.adapter != null) {
            this.adapter.host = null;
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.host = this;
        }
        // Every holder goes into the pools first, then the pools are emptied, because their views
        // came from the old adapter.
        removeAllItems();
        recycled.clear();
        requestLayout();
    }

    public Adapter getAdapter() {
        return adapter;
    }

    public LayoutManager getLayoutManager() {
        return layoutManager;
    }

    public void setOrientation(LayoutManager.Orientation orientation) {
        layoutManager.setOrientation(orientation);
        requestLayout();
    }

    /** The adapter's item count, 0 without an adapter. */
    public int getCount() {
        return adapter == null ? 0 : adapter.getCount();
    }

    void onLayoutsChanged() {
        onDataSetChanged();
    }

    /**
     * The next layout binds the attached items again. An item whose position now holds another
     * kind, or no item at all, is recycled then; the others keep their views (and their images).
     */
    void onDataSetChanged() {
        rebindAll = true;
        // A holder created ahead of need (not a child) gets position -1, so whichever pass next
        // obtains it binds it again.
        for (int i = 0; i < holders.size(); i++) {
            ViewHolder vh = holders.valueAt(i);
            if (vh.itemView.getParent() != this) {
                vh.position = -1;
            }
        }
        requestLayout();
    }

    private void removeAllItems() {
        // recycle leaves the map untouched, so the map is cleared once all holders have been
        // pooled.
        for (int i = holders.size() - 1; i >= 0; i--) {
            recycle(holders.valueAt(i));
        }
        holders.clear();
    }

    private void holdFocus() {
        View focused = getFocusedChild();
        if (focused != null) {
            ViewHolder vh = getHolderOfChild(focused);
            // Keeps any earlier pending position when the focused child has no holder.
            pendingFocusPosition = vh != null ? vh.position : pendingFocusPosition;
            // The list keeps the focus while its focused item goes, or the window would hand it to
            // its first focusable view; the next layout gives it back to the item at the pending
            // position.
            holdingFocus = true;
            // The list must be focusable to take the focus; FOCUS_BEFORE_DESCENDANTS makes
            // requestFocus land on the list itself rather than pass to another item.
            setFocusable(true);
            setFocusableInTouchMode(true);
            setDescendantFocusability(FOCUS_BEFORE_DESCENDANTS);
            requestFocus();
        }
    }

    /**
     * Detaches the view if it is a child, taking over the focus first if the view holds it, then
     * pools the holder by type with position -1; callers remove it from holders themselves.
     */
    private void recycle(ViewHolder vh) {
        if (vh.itemView.getParent() == this) {
            if (vh.itemView.hasFocus()) {
                holdFocus();
            }
            removeViewInLayout(vh.itemView);
            if (onItemStateChangeListener != null) {
                onItemStateChangeListener.onItemDetached(this, vh);
            }
        }
        List<ViewHolder> pool = recycled.get(vh.viewType);
        if (pool == null) {
            pool = new ArrayList<ViewHolder>();
            recycled.put(vh.viewType, pool);
        }
        vh.position = -1;
        pool.add(vh);
    }

    /** The bound and measured view for pos, from the attached ones, the pool or the adapter. */
    @SuppressWarnings("unchecked")
    View obtainItem(int pos) {
        int type = adapter.getItemViewType(pos);
        ViewHolder vh = holders.get(pos);
        // True for every item after a data change; otherwise only new, swapped or moved holders
        // are bound.
        boolean bind = rebindAll;
        // For example, pos 5 held a type-0 holder but the adapter now reports type 1: the old
        // holder is removed and recycled, a type-1 holder comes from the pool or the adapter, and
        // it is bound because bind is forced to true.
        if (vh == null || vh.viewType != type) {
            if (vh != null) {
                holders.remove(pos);
                recycle(vh);
            }
            List<ViewHolder> pool = recycled.get(type);
            vh = pool != null && !pool.isEmpty() ? pool.remove(pool.size() - 1) : null;
            if (vh == null) {
                vh = adapter.onCreateViewHolder(this, type);
                vh.viewType = type;
                // Items must be focusable for focus-driven scrolling, and all of them share one
                // click handler.
                vh.itemView.setFocusable(true);
                vh.itemView.setOnClickListener(itemClick);
                if (vh.itemView.getLayoutParams() == null) {
                    // Adapters size their new items in onBindViewHolder through these.
                    vh.itemView.setLayoutParams(toLayoutParams(null));
                }
            }
            holders.put(pos, vh);
            bind = true;
        }
        // A pooled holder arrives with position -1, so it is bound even when rebindAll is false.
        if (bind || vh.position != pos) {
            vh.position = pos;
            adapter.onBindViewHolder(vh, pos);
        }
        // Wraps params of another type into this list's type, and refreshes the holder link on
        // every obtain.
        LayoutParams lp = toLayoutParams(vh.itemView.getLayoutParams());
        lp.holder = vh;
        if (vh.itemView.getLayoutParams() != lp) {
            // Set only when new: setting them asks for another layout pass.
            vh.itemView.setLayoutParams(lp);
        }
        // Measured on every obtain, so a rebound item's new content sets its size before the block
        // places it.
        measureItem(vh.itemView, lp);
        return vh.itemView;
    }

    private LayoutParams toLayoutParams(ViewGroup.LayoutParams params) {
        if (params instanceof LayoutParams) {
            return (LayoutParams) params;
        }
        return params == null ? new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
                : new LayoutParams(params);
    }

    /**
     * The parent size is the list's current width and height minus its padding, given as exact;
     * match_parent items fill it and wrap_content items are capped by it.
     */
    private void measureItem(View child, LayoutParams lp) {
        int wSpec = getChildMeasureSpec(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                getPaddingLeft() + getPaddingRight(), lp.width);
        int hSpec = getChildMeasureSpec(MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY),
                getPaddingTop() + getPaddingBottom(), lp.height);
        child.measure(wSpec, hSpec);
    }

    /** Places an item; called by the blocks through the layout manager. */
    void attachItem(View item, int pos, int left, int top) {
        // The holder is looked up by pos, so the item must have been obtained for that same
        // position.
        ViewHolder vh = holders.get(pos);
        if (item.getParent() != this) {
            // addViewInLayout adds the child without asking for another layout pass.
            addViewInLayout(item, -1, item.getLayoutParams(), true);
            if (onItemStateChangeListener != null) {
                onItemStateChangeListener.onItemAttached(this, vh);
            }
        }
        item.layout(left, top, left + item.getMeasuredWidth(), top + item.getMeasuredHeight());
        // Marks pos as kept, so layoutPass does not recycle it at the end of the pass.
        attachedThisPass.put(pos, vh);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes whatever size the parent offers; the items do not affect the list's own size.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The pass runs first so the views exist for the first-layout callback and the pending
        // focus below.
        layoutPass();
        if (!firstLayoutDone && getCount() > 0) {
            firstLayoutDone = true;
            if (onFirstLayoutListener != null) {
                onFirstLayoutListener.onFirstLayout(this);
            }
        }
        if (pendingFocusPosition >= 0) {
            // Clamped because the data may have shrunk; with 0 items pos becomes -1 and
            // setFocusPosition returns at once.
            int pos = Math.min(pendingFocusPosition, getCount() - 1);
            pendingFocusPosition = -1;
            setFocusPosition(pos, false);
        }
        // The list lets go of the focus once an item has it again or nothing is left to focus;
        // otherwise it keeps holding it for a later layout.
        if (holdingFocus && (getFocusedChild() != null || getCount() == 0)) {
            holdingFocus = false;
            setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
            setFocusableInTouchMode(false);
            setFocusable(false);
        }
        if (onLayoutFinishedListener != null) {
            onLayoutFinishedListener.onLayoutFinished(this);
        }
    }

    private void layoutPass() {
        if (adapter == null || inLayout) {
            return;
        }
        inLayout = true;
        attachedThisPass.clear();
        boolean vertical = layoutManager.isVertical();
        int size = vertical ? getHeight() : getWidth();
        int scroll = vertical ? getScrollY() : getScrollX();
        // Limit = visible end + max(extraPadding, size). For example, height 1080, scrollY 500 and
        // extraPadding 300 give 500 + 1080 + 1080 = 2660.
        layoutManager.layoutItems(scroll + size + Math.max(extraPadding, size));
        // Cleared right after the pass so later passes bind only new or moved holders.
        rebindAll = false;
        // Walks backwards because removeAt shifts the entries after i.
        for (int i = holders.size() - 1; i >= 0; i--) {
            int pos = holders.keyAt(i);
            ViewHolder vh = holders.valueAt(i);
            // Holders created ahead of need (not yet children) stay in the map for later passes.
            if (attachedThisPass.get(pos) == null && vh.itemView.getParent() == this) {
                holders.removeAt(i);
                recycle(vh);
            }
        }
        inLayout = false;
    }

    // ---- positions ----

    public ViewHolder getViewHolderByPosition(int position) {
        ViewHolder vh = holders.get(position);
        // Only attached holders count; a holder created ahead of need gives null.
        return vh != null && vh.itemView.getParent() == this ? vh : null;
    }

    public View getViewByPosition(int position) {
        ViewHolder vh = getViewHolderByPosition(position);
        return vh == null ? null : vh.itemView;
    }

    public int getFirstAttachedPosition() {
        return layoutManager.getFirstAttachedPosition();
    }

    public int getLastAttachedPosition() {
        return layoutManager.getLastAttachedPosition();
    }

    /** First item that shows at least partly, or -1. */
    public int findFirstVisibleItemPosition() {
        // Scans the attached range in order. isInView tests overlap with the scrolled window, so
        // even a one-pixel sliver counts as visible.
        for (int pos = getFirstAttachedPosition(); pos >= 0 && pos <= getLastAttachedPosition(); pos++) {
            View v = getViewByPosition(pos);
            if (v != null && isInView(v)) {
                return pos;
            }
        }
        return -1;
    }

    /** Last item that shows at least partly, or -1. */
    public int findLastVisibleItemPosition() {
        for (int pos = getLastAttachedPosition(); pos >= 0 && pos >= getFirstAttachedPosition(); pos--) {
            View v = getViewByPosition(pos);
            if (v != null && isInView(v)) {
                return pos;
            }
        }
        return -1;
    }

    private boolean isInView(View v) {
        if (layoutManager.isVertical()) {
            // Strict comparisons: an item that ends exactly at the scroll offset is not visible.
            return v.getBottom() > getScrollY() && v.getTop() < getScrollY() + getHeight();
        }
        return v.getRight() > getScrollX() && v.getLeft() < getScrollX() + getWidth();
    }

    ViewHolder getHolderOfChild(View child) {
        // Only direct children with this list's params map to a holder; a view nested inside an
        // item gives null (findHolderOf climbs for it).
        ViewGroup.LayoutParams lp = child == null ? null : child.getLayoutParams();
        return child != null && child.getParent() == this && lp instanceof LayoutParams
                ? ((LayoutParams) lp).holder : null;
    }

    /** The holder of the item that contains view, or null. */
    private ViewHolder findHolderOf(View view) {
        View v = view;
        // Climbs the parents until it reaches a direct child of this list, and stops at a view
        // whose parent is not a View.
        while (v != null && v.getParent() instanceof View) {
            if (v.getParent() == this) {
                return getHolderOfChild(v);
            }
            v = (View) v.getParent();
        }
        return null;
    }

    // ---- focus ----

    public int getFocusPosition() {
        return focusPosition;
    }

    public void setFocusPosition(int position) {
        setFocusPosition(position, false);
    }

    /**
     * Makes position the focused one: the item takes focus when the list has it, otherwise when
     * focus next enters the list.
     */
    public void setFocusPosition(int position, boolean smooth) {
        // Positions out of range are ignored, and that includes every position of an empty list.
        if (position < 0 || position >= getCount()) {
            return;
        }
        View v = getViewByPosition(position);
        if (v == null) {
            // If the item is not attached, the list lays out further toward it; if it is still
            // missing, the next layout deals with it through pendingFocusPosition.
            scrollToPosition(position);
            v = getViewByPosition(position);
        }
        if (v == null) {
            pendingFocusPosition = position;
            if (!isInLayout()) {
                requestLayout();
            }
            return;
        }
        pendingFocusPosition = -1;
        // If the list has focus, the item requests it and requestChildFocus updates the position
        // and scrolls. Otherwise only the position and the scroll change, and the listener gets
        // fromUser false.
        if (hasFocus() || isFocused()) {
            v.requestFocus();
        } else if (focusPosition != position) {
            focusPosition = position;
            scrollToChild(v);
            if (onFocusPositionChangedListener != null) {
                onFocusPositionChangedListener.onFocusPositionChanged(this, position, false);
            }
        }
    }

    /** Lays out further until position is attached, then brings it into view. */
    private void scrollToPosition(int position) {
        boolean vertical = layoutManager.isVertical();
        // Each round scrolls to the current max scroll, which moves the layout limit forward, then
        // lays out again. It stops when the item appears, when the layout is complete, or when a
        // round attaches nothing new.
        while (getViewByPosition(position) == null && !layoutManager.isComplete()) {
            int before = getLastAttachedPosition();
            int max = layoutManager.getMaxScroll();
            scrollTo(vertical ? getScrollX() : max, vertical ? max : getScrollY());
            layoutPass();
            if (getLastAttachedPosition() == before) {
                break;
            }
        }
        View v = getViewByPosition(position);
        // The rounds leave the list at its max scroll, so this brings the target back into its
        // focus place.
        if (v != null) {
            scrollToChild(v);
        }
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);
        ViewHolder vh = getHolderOfChild(child);
        if (vh == null) {
            return;
        }
        // The old focused holder gets its loss call before the new holder gets its gain call.
        ViewHolder old = focusPosition >= 0 ? getViewHolderByPosition(focusPosition) : null;
        // Computed before focusPosition changes, so the position callback fires only on a real
        // move, while the focus callbacks fire on every request.
        boolean changed = focusPosition != vh.position;
        if (old != null && old != vh && onItemFocusChangedListener != null) {
            onItemFocusChangedListener.onItemFocusChanged(this, old, false);
        }
        focusPosition = vh.position;
        if (onScrollListener != null) {
            // The listener hears of the holder before the scroll that follows.
            onScrollListener.recomputeScrollPlace(this, vh);
        }
        scrollToChild(child);
        if (onItemFocusChangedListener != null) {
            onItemFocusChangedListener.onItemFocusChanged(this, vh, true);
        }
        if (changed && onFocusPositionChangedListener != null) {
            onFocusPositionChangedListener.onFocusPositionChanged(this, focusPosition, true);
        }
    }

    @Override
    public boolean requestChildRectangleOnScreen(View child, Rect rect, boolean immediate) {
        // Scrolling follows the focus place, not the framework's rectangle rule.
        return false;
    }

    @Override
    public void addFocusables(ArrayList<View> views, int direction, int focusableMode) {
        // Focus coming back into a memorable list goes to the item it left.
        View remembered = focusMemorable && !hasFocus() && focusPosition >= 0 ? getViewByPosition(focusPosition) : null;
        if (remembered != null && remembered.isFocusable()) {
            views.add(remembered);
            return;
        }
        super.addFocusables(views, direction, focusableMode);
    }

    @Override
    protected boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect) {
        // Entering focus goes to focusPosition, otherwise to the first attached item, and falls
        // back to the default search only if that view refuses.
        int pos = focusPosition >= 0 ? focusPosition : getFirstAttachedPosition();
        View v = pos >= 0 ? getViewByPosition(pos) : null;
        if (v != null && v.requestFocus(direction, previouslyFocusedRect)) {
            return true;
        }
        return super.onRequestFocusInDescendants(direction, previouslyFocusedRect);
    }

    @Override
    public View focusSearch(View focused, int direction) {
        // Searches within this list only; null means no item lies in that direction.
        View next = FocusFinder.getInstance().findNextFocus(this, focused, direction);
        if (onFocusSearchListener != null) {
            View chosen = onFocusSearchListener.onFocusSearch(this, focused, next, direction);
            if (chosen != null) {
                return chosen;
            }
        }
        if (next != null) {
            return next;
        }
        // At a border: stay when the direction loops or a held key may not leave the list.
        if ((focusLoop & direction) == direction || (quickFocusLeaveForbidden && keyRepeating)) {
            if (onMoveToTheBorderListener != null) {
                onMoveToTheBorderListener.onMoveToTheBorder(this, focused, direction);
            }
            return focused;
        }
        // Otherwise the parent's search decides, which may move the focus out of the list.
        return super.focusSearch(focused, direction);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Set before dispatch so that a focusSearch started by this key sees it.
        keyRepeating = event.getRepeatCount() > 0;
        return super.dispatchKeyEvent(event);
    }

    // ---- scrolling ----

    private void scrollToChild(View child) {
        boolean vertical = layoutManager.isVertical();
        int size = vertical ? getHeight() : getWidth();
        // With no size yet, there is nothing to scroll against.
        if (size <= 0) {
            return;
        }
        int start = vertical ? child.getTop() : child.getLeft();
        int end = vertical ? child.getBottom() : child.getRight();
        int padStart = vertical ? getPaddingTop() : getPaddingLeft();
        int padEnd = vertical ? getPaddingBottom() : getPaddingRight();
        int scroll = vertical ? getScrollY() : getScrollX();
        int target = scroll;
        if (focusPlace == LayoutManager.FocusPlace.FOCUS_CENTER) {
            // For example, an item spanning 400..600 in a 1080-high list gives 500 - 540 = -40,
            // which the clamp below turns into 0.
            target = (start + end) / 2 - size / 2;
        } else if (start - padStart < scroll) {
            target = start - padStart;
        } else if (end + padEnd > scroll + size) {
            // An item longer than the list keeps its start in view.
            target = Math.min(end + padEnd - size, start - padStart);
        }
        // A pass before clamping brings the attached items and the layout manager's extent up to
        // date with the current scroll.
        layoutPass();
        target = Math.max(0, target);
        if (layoutManager.isComplete()) {
            // The end clamp applies only once the layout is complete; before that the target may
            // go past the current end.
            target = Math.min(target, layoutManager.getMaxScroll());
        }
        if (target == scroll) {
            return;
        }
        if (onScrollListener != null) {
            onScrollListener.onScrollStart(this);
        }
        if (vertical) {
            scrollTo(getScrollX(), target);
        } else {
            scrollTo(target, getScrollY());
        }
        // A second pass attaches what the new offset reveals and recycles what has left.
        layoutPass();
        if (onScrollListener != null) {
            // Reports the signed distance, negative when scrolling back.
            onScrollListener.onScroll(this, target - scroll);
            onScrollListener.onScrollStop(this);
        }
        invalidate();
    }

    // ---- settings ----

    public void setFocusPlace(LayoutManager.FocusPlace place) {
        focusPlace = place;
    }

    /** Focus mode of the list (1: items take focus themselves). */
    public void setFocusMode(int mode) {
        focusMode = mode;
    }

    /** Scroll speed factors (normal, fast, fastest). */
    public void setScrollRoteScale(float normal, float fast, float fastest) {
        scrollRoteScale = new float[] {normal, fast, fastest};
    }

    /** When true, a held key cannot move focus out of the list. */
    public void setQuickFocusLeaveForbidden(boolean forbidden) {
        quickFocusLeaveForbidden = forbidden;
    }

    /** Directions (View.FOCUS_* ored) in which focus stays in the list at its border. */
    public void setFocusLoop(int directions) {
        focusLoop = directions;
    }

    /** Distance beyond the visible area in which items are laid out ahead. */
    public void setExtraPadding(int padding) {
        extraPadding = padding;
    }

    /** When true, focus coming back goes to the item that had it. */
    public void setFocusMemorable(boolean memorable) {
        focusMemorable = memorable;
    }

    /** Space between two items side by side. */
    public void setHorizontalMargin(int margin) {
        horizontalMargin = margin;
        // Asks for a new layout so the spacing takes effect.
        requestLayout();
    }

    public int getHorizontalMargin() {
        return horizontalMargin;
    }

    // ---- listeners ----

    public void setOnScrollListener(OnScrollListener l) {
        onScrollListener = l;
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        onItemClickListener = l;
    }

    public void setOnItemFocusChangedListener(OnItemFocusChangedListener l) {
        onItemFocusChangedListener = l;
    }

    public void setOnItemStateChangeListener(OnItemStateChangeListener l) {
        onItemStateChangeListener = l;
    }

    public void setOnFirstLayoutListener(OnFirstLayoutListener l) {
        onFirstLayoutListener = l;
    }

    public void setOnLayoutFinishedListener(OnLayoutFinishedListener l) {
        onLayoutFinishedListener = l;
    }

    public void setOnFocusPositionChangedListener(OnFocusPositionChangedListener l) {
        onFocusPositionChangedListener = l;
    }

    public void setOnMoveToTheBorderListener(OnMoveToTheBorderListener l) {
        onMoveToTheBorderListener = l;
    }

    public void setOnFocusLostListener(OnFocusLostListener l) {
        onFocusLostListener = l;
    }

    public void setOnFocusSearchListener(OnFocusSearchListener l) {
        onFocusSearchListener = l;
    }

    /** Replaces the attach listener set through this method before. */
    public void setOnAttachStateChangeListener(View.OnAttachStateChangeListener l) {
        // Removing the old listener first keeps at most one listener registered through this
        // method.
        if (onAttachStateChangeListener != null) {
            removeOnAttachStateChangeListener(onAttachStateChangeListener);
        }
        onAttachStateChangeListener = l;
        if (l != null) {
            addOnAttachStateChangeListener(l);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The focus watcher is registered only while the list is attached, and it is removed
        // before detaching from the window's tree observer.
        getViewTreeObserver().addOnGlobalFocusChangeListener(focusWatcher);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnGlobalFocusChangeListener(focusWatcher);
        super.onDetachedFromWindow();
    }

    /** The focused item is drawn last, so a zoomed item covers its neighbours. */
    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        View focused = getFocusedChild();
        // For example, with 4 children and the focused child at index 1, i = 0,1,2,3 map to
        // 0,2,3,1, so the focused child draws last and the others keep their order.
        int index = focused == null ? -1 : indexOfChild(focused);
        if (index < 0) {
            return i;
        }
        if (i == childCount - 1) {
            return index;
        }
        return i >= index ? i + 1 : i;
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Params of any other type passed to addViewInLayout are converted through
        // generateLayoutParams.
        return p instanceof LayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        // The converted params carry no holder; obtainItem sets it on the next obtain.
        return new LayoutParams(p);
    }
}
