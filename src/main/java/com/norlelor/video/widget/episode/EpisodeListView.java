/*
 * Builds a two-row episode picker from a list that it hands to a worker for splitting into pages.
 * setDataSource and updateDataSource both store the selection and start a worker. Its onReady or
 * updateReady result is posted to the main thread, which swaps in the page and group maps,
 * rebuilds the label row for the chosen group and the episode row for the chosen page, then tells
 * the ready listener. Styles, sizes, corners and click handling are read when rows are built, so
 * setters called after data arrives affect only rows built later.
 */
package com.norlelor.video.widget.episode;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlelor.tvapi.type.PayMarkType;
import com.norlelor.video.lib.framework.core.utils.LogUtils;

import java.util.HashMap;
import java.util.List;

/**
 * An episode picker: a row of page labels ("1-10", "11-20", ...) over a row of the episodes of one
 * page. EpisodeDataThreadClass splits the list into pages off the main thread; the page of the
 * selected episode is shown first. Paid episodes carry a corner icon.
 */
public class EpisodeListView extends LinearLayout implements EpisodelistThreadCallback {
    private static final String TAG = "EpisodeListView";
    /**
     * Worker results reach the views through this main-looper handler, since views may only be
     * touched on that thread.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final LinearLayout mParentRow;
    private final LinearLayout mEpisodeRow;
    /**
     * Maps a page index to its episodes; each result replaces the map whole.
     */
    private HashMap<Integer, List<EpisodeData>> mPages = new HashMap<Integer, List<EpisodeData>>();
    /**
     * Maps a group index to its page labels; label i of group g opens page g * 5 + i.
     */
    private HashMap<Integer, List<String>> mGroups;
    private EpisodeData mSelected;
    private ItemStyleParamBuilder mStyle = new ItemStyleParamBuilder();
    private DimensParamBuilder mDimens = new DimensParamBuilder();
    private int mItemBackgroundResId;
    /**
     * Pay marks keyed by play order - 1; cornerOf looks episodes up here.
     */
    private HashMap<Integer, PayMarkType> mVipCorners = new HashMap<Integer, PayMarkType>();
    /**
     * Corner icon resources: [0] VIP, [1] coupon, [2] pay on demand; 0 means no icon.
     */
    private final int[] mCornerResIds = new int[3];
    private Drawable mVipIcon;
    private Rect mVipImgMargins = new Rect();
    private boolean mZoomEnabled;
    private boolean mAutoFocusSelection;
    private boolean mRequestFocusByParent;
    private OnEpisodeClickListener mClickListener;
    private OnEpisodeFocusChangeListener mFocusListener;
    private EpisodelistReadyListener mReadyListener;

    /** Told when an episode is clicked. */
    public interface OnEpisodeClickListener {
        void onEpisodeClick(View v, EpisodeData episode);

        void onEpisodeClick(View v, int position);
    }

    /** Told when an episode (its position in the whole list) takes the focus. */
    public interface OnEpisodeFocusChangeListener {
        void onEpisodeFocus(int position);
    }

    public EpisodeListView(Context context) {
        this(context, null);
    }

    public EpisodeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mParentRow = new LinearLayout(context);
        mEpisodeRow = new LinearLayout(context);
        addView(mParentRow);
        addView(mEpisodeRow);
    }

    /** Shows the list with the given episode selected; pages are built anew. */
    public void setDataSource(List<EpisodeData> list, EpisodeData selected) {
        split(list, selected, false);
    }

    /** Updates the shown list and selection in place. */
    public void updateDataSource(List<EpisodeData> list, EpisodeData selected) {
        split(list, selected, true);
    }

    /**
     * mSelected is stored at once, so rows built before the new result arrives already compare
     * against the new selection; each call starts its own worker.
     */
    private void split(List<EpisodeData> list, EpisodeData selected, boolean update) {
        mSelected = selected;
        EpisodeDataThreadClass thread = new EpisodeDataThreadClass(getContext());
        thread.setDataSource(list, selected);
        thread.setListener(this, update);
        thread.start();
    }

    @Override
    public void onReady(HashMap<Integer, List<EpisodeData>> pages, HashMap<Integer, List<String>> groups,
            int selected, int page, int group) {
        showOnMain(pages, groups, page, group);
    }

    @Override
    public void updateReady(HashMap<Integer, List<EpisodeData>> pages, HashMap<Integer, List<String>> groups,
            int selected, int page, int group) {
        showOnMain(pages, groups, page, group);
    }

    private void showOnMain(final HashMap<Integer, List<EpisodeData>> pages,
            final HashMap<Integer, List<String>> groups, final int page, final int group) {
        // Callbacks may come on the worker's thread, so all view work is posted; results of
        // overlapping calls apply in the order they are posted.
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                mPages = pages;
                mGroups = groups;
                showGroup(group);
                showPage(page);
                // Focus is requested only when the list already holds it, so a new result does not
                // pull focus from elsewhere; with the parent's focus request on,
                // onRequestFocusInDescendants can then move it to the selected episode.
                if (mAutoFocusSelection && hasFocus()) {
                    requestFocus();
                }
                if (mReadyListener != null) {
                    mReadyListener.onReady();
                }
            }
        });
    }

    private void showGroup(int group) {
        mParentRow.removeAllViews();
        // A missing group, or no groups yet, leaves the label row empty.
        List<String> labels = mGroups == null ? null : mGroups.get(group);
        if (labels == null) {
            return;
        }
        for (int i = 0; i < labels.size(); i++) {
            // A group's labels map to consecutive pages, five per group: label 2 of group 1 opens
            // page 7. Clicking a label rebuilds only the episode row.
            final int page = group * 5 + i;
            // Labels come from the same item factory as episodes, so they share the episode width,
            // height, background and spacing.
            TextView label = newItem(labels.get(i), mDimens.parentTextSizeResId, mStyle.parentTextNormalColor);
            label.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPage(page);
                }
            });
            mParentRow.addView(label);
        }
    }

    private void showPage(final int page) {
        mEpisodeRow.removeAllViews();
        // The row is rebuilt from scratch, which drops the old items and their listeners; an
        // absent page leaves it empty.
        List<EpisodeData> episodes = mPages.get(page);
        if (episodes == null) {
            return;
        }
        LogUtils.d(TAG, "showPage " + page + " of " + mPages.size());
        for (int i = 0; i < episodes.size(); i++) {
            final EpisodeData episode = episodes.get(i);
            // Position in the whole list, taking each page as ten episodes: item 3 of page 7 is
            // position 73. Both listeners receive this number.
            final int position = page * 10 + i;
            // An episode counts as selected when its video id equals the selected one's; a null id
            // never matches.
            final boolean selected = mSelected != null && episode.getTvId() != null
                    && episode.getTvId().equals(mSelected.getTvId());
            final TextView item = newItem(String.valueOf(episode.getPlayOrder()), mDimens.childTextSizeResId,
                    selected ? mStyle.textSelectedColor : mStyle.textNormalColor);
            // The corner icon sits at the item's right as a compound drawable.
            item.setCompoundDrawablesWithIntrinsicBounds(null, null, cornerOf(episode), null);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mClickListener != null) {
                        // Each click calls both overloads, with the episode first and then its
                        // position.
                        mClickListener.onEpisodeClick(v, episode);
                        mClickListener.onEpisodeClick(v, position);
                    }
                }
            });
            item.setOnFocusChangeListener(new OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // The focus colour applies while focused; on losing focus the colour goes back
                    // to selected or normal, as decided when the item was built.
                    item.setTextColor(hasFocus ? mStyle.textFocusedColor
                            : selected ? mStyle.textSelectedColor : mStyle.textNormalColor);
                    // Zoom here uses a fixed scale of 1.1.
                    float scale = hasFocus && mZoomEnabled ? 1.1f : 1f;
                    item.setScaleX(scale);
                    item.setScaleY(scale);
                    if (hasFocus && mFocusListener != null) {
                        mFocusListener.onEpisodeFocus(position);
                    }
                }
            });
            if (selected) {
                item.setSelected(true);
            }
            mEpisodeRow.addView(item);
        }
    }

    /** The corner of an episode: its pay mark by play order, else the VIP icon if it needs VIP. */
    private Drawable cornerOf(EpisodeData episode) {
        // Marks are keyed by play order - 1, so episode 1 looks up key 0; an order that is not a
        // number gives 0 and so key -1.
        PayMarkType mark = mVipCorners.get(episode.getPlayOrder() - 1);
        // An unmarked episode, or a mark whose icon was left 0, falls back to the VIP drawable
        // when the episode needs VIP, and otherwise gets no corner.
        int resId = mark == PayMarkType.VIP_MARK ? mCornerResIds[0]
                : mark == PayMarkType.COUPONS_ON_DEMAND_MARK ? mCornerResIds[1]
                : mark == PayMarkType.PAY_ON_DEMAND_MARK ? mCornerResIds[2] : 0;
        if (resId != 0) {
            return getResources().getDrawable(resId, null);
        }
        return episode.isNeedVip() ? mVipIcon : null;
    }

    private TextView newItem(String text, int textSizeResId, int color) {
        TextView item = new TextView(getContext());
        item.setText(text);
        item.setGravity(Gravity.CENTER);
        item.setTextColor(color);
        item.setFocusable(true);
        // Only the left value of the corner margins is used, as the gap between the text and the
        // corner icon.
        item.setCompoundDrawablePadding(mVipImgMargins.left);
        if (textSizeResId != 0) {
            item.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX,
                    getResources().getDimensionPixelSize(textSizeResId));
        }
        if (mItemBackgroundResId != 0) {
            item.setBackgroundResource(mItemBackgroundResId);
        }
        // A size of 0 or less falls back to wrapping the content.
        LayoutParams params = new LayoutParams(mDimens.childWidth > 0 ? mDimens.childWidth : LayoutParams.WRAP_CONTENT,
                mDimens.childHeight > 0 ? mDimens.childHeight : LayoutParams.WRAP_CONTENT);
        // Every item, the last one included, gets the spacing on its right.
        params.rightMargin = mDimens.itemSpacing;
        item.setLayoutParams(params);
        return item;
    }

    /** With the parent's focus request enabled, focus given to the list goes to the selected episode. */
    @Override
    protected boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect) {
        if (mRequestFocusByParent) {
            // Only the episode row is searched; with no selected item, the default search runs.
            for (int i = 0; i < mEpisodeRow.getChildCount(); i++) {
                if (mEpisodeRow.getChildAt(i).isSelected()) {
                    return mEpisodeRow.getChildAt(i).requestFocus();
                }
            }
        }
        return super.onRequestFocusInDescendants(direction, previouslyFocusedRect);
    }

    /** The corner icons of VIP, coupon and pay-on-demand episodes. */
    public void setVipIconResId(int vip, int coupon, int payOnDemand) {
        mCornerResIds[0] = vip;
        mCornerResIds[1] = coupon;
        mCornerResIds[2] = payOnDemand;
    }

    /** Pay marks by episode position (play order - 1). */
    public void setVipCornerList(HashMap<Integer, PayMarkType> corners) {
        // The map is kept as given; cornerOf reads it each time a page is built.
        mVipCorners = corners;
    }

    public void setVipIcon(Drawable icon) {
        mVipIcon = icon;
    }

    public void setItemTextStyle(ItemStyleParamBuilder style) {
        mStyle = style;
    }

    public void setDimens(DimensParamBuilder dimens) {
        mDimens = dimens;
        // The label row's minimum height applies at once; the other sizes affect only items built
        // afterwards.
        mParentRow.setMinimumHeight(dimens.parentHeight);
    }

    /** The kind of page hosting the list. */
    public void setPageType(int type) {
        // Only logs the type.
        LogUtils.d(TAG, "page type " + type);
    }

    public void setItemBackgroundResource(int resId) {
        mItemBackgroundResId = resId;
    }

    public void setCornerImgMargins(Rect margins) {
        mVipImgMargins = margins;
    }

    public void setVipImgMargins(int left, int top, int right, int bottom) {
        mVipImgMargins = new Rect(left, top, right, bottom);
    }

    /** Colors of episodes that can't be chosen; every episode of this list can be chosen. */
    public void setItemDisableTextStyle(int textColor, int parentTextColor) {
    }

    public void setEnableRequestFocusByParent(boolean enabled) {
        mRequestFocusByParent = enabled;
    }

    public void setZoomEnabled(boolean enabled) {
        mZoomEnabled = enabled;
    }

    public void setAutoFocusSelection(boolean autoFocus) {
        mAutoFocusSelection = autoFocus;
    }

    /** The space around the items inside the list. */
    public Rect getContentPadding() {
        return new Rect(getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom());
    }

    public void setOnEpisodeClickListener(OnEpisodeClickListener listener) {
        mClickListener = listener;
    }

    public void setOnEpisodeFocusChangeListener(OnEpisodeFocusChangeListener listener) {
        mFocusListener = listener;
    }

    public void setEpisodelistReadyListener(EpisodelistReadyListener listener) {
        mReadyListener = listener;
    }

    /** Where the tips popup shows; this list shows no tips popup. */
    public void setTipsShowLocation(int location) {
    }

    /** Tips popup text color; this list shows no tips popup. */
    public void setTipsTextColor(int color) {
    }

    /** Tips popup background; this list shows no tips popup. */
    public void setTipsBgResId(int resId) {
    }

    /** Tips popup text size; this list shows no tips popup. */
    public void setTipsTextSizeResId(int resId) {
    }

    /** The tips popup; this list shows no tips popup. */
    public void setPopWindowParams(PopWindowParams params) {
    }

    /** The corner icon of the page labels. */
    public void setCornerIconResId(int resId) {
    }
}
