/*
 * Shows a list of source titles as one item: SourceAdapter binds each element's title, and
 * SourcePolicy reacts to focus and clicks in the list. getListener sends the page's list events to
 * this item's own policy. Focus changes enlarge the focused title, remove the selected highlight
 * while the list holds focus, and report a new focused index to SourceFocusListener when it
 * differs from the current selection. A ListPositionHost supplied through setHost gives visible
 * positions and moves focus, and setFocusIndex uses it to move focus and selection together.
 */
package com.norlelor.video.app.epg.home.component.item;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlelor.video.albumlist.widget.BlocksView;
import com.norlelor.video.app.epg.R;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.ifimpl.logrecord.utils.LogRecordUtils;
import com.norlelor.video.lib.share.uikit2.actionpolicy.ActionPolicy;
import com.norlelor.video.lib.share.uikit2.item.BaseItem;
import com.norlelor.video.lib.share.uikit2.page.Page;
import com.norlelor.video.lib.share.uikit2.model.ItemInfoModel;
import com.norlelor.video.lib.share.utils.ResUtils;

import java.util.List;

public class SmallWindowSourceItem extends BaseItem implements SourceItemContract.SourceItemView {

    public BlocksView.Adapter getListAdapter() {
        return getAdapter();
    }

    /**
     * While the list holds focus no row is drawn as selected; the highlight returns when focus
     * leaves.
     */
    private boolean focused = false;

    class SourceViewHolder extends BlocksView.ViewHolder {

        @SuppressWarnings("deprecation")
        public void setBackgroundCompat(View v, Drawable d) {
            // setBackground exists only from API 16; older devices use the deprecated call.
            if (Build.VERSION.SDK_INT >= 16) {
                v.setBackground(d);
            } else {
                v.setBackgroundDrawable(d);
            }
        }

        private TextView descView;
        private ImageView stateView;
        private View lineView;

        SourceViewHolder(View view) {
            super(view);
            descView = findView(itemView, R.id.tv_source_desc);
            stateView = findView(itemView, R.id.iv_source_state);
            lineView = findView(itemView, R.id.view_line_bottom);
            descView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSizeNormal);
            // Backgrounds and text colours follow the theme suffix, except the bottom line, which
            // uses one drawable for all themes.
            setBackgroundCompat(itemView, ResUtils.getDrawableByName(
                    StringUtils.append("epg_selector_small_window_source_item_bg", getThemeSuffix())));
            descView.setTextColor(
                    ResUtils.getColorStateListByName(
                            StringUtils.append("epg_textcolor_small_window_source_desc", getThemeSuffix())));
            stateView.setImageDrawable(ResUtils.getDrawableByName(
                    StringUtils.append("epg_selector_small_window_source_item_state_bg", getThemeSuffix())));
            setBackgroundCompat(lineView, ResUtils.getDrawableByName(
                    StringUtils.append("epg_selector_small_window_source_item_bottom_line_bg", "")));
        }

        <T extends View> T findView(View parent, int viewId) {
            // Returns null for a missing parent or non-positive id. The cast is unchecked, so the
            // caller's target type must match the view.
            if (parent == null || viewId <= 0) {
                return null;
            }
            return (T) parent.findViewById(viewId);
        }
    }

    private final ActionPolicy policy = new SourcePolicy();

    public class SourcePolicy extends ActionPolicy {

        @Override
        public void onItemFocusChanged(ViewGroup parent, BlocksView.ViewHolder holder, boolean hasFocus) {
            if (holder instanceof SourceViewHolder) {
                SourceViewHolder sourceViewHolder = (SourceViewHolder)holder;
                if (hasFocus) {
                    sourceViewHolder.descView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSizeFocus);
                } else {
                    sourceViewHolder.descView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSizeNormal);
                }
            }
            // Uses the parent's focus, not the row's, so moving between rows keeps the list marked
            // focused.
            setFocused(parent.hasFocus());
        }

        @Override
        public void onFocusPositionChanged(ViewGroup parent, int index, boolean hasFocus) {
            super.onFocusPositionChanged(parent, index, hasFocus);
            if (hasFocus && listener != null) {
                // Focus landing on the already selected source is not reported.
                if (index != getSelectedIndex()) {
                    LogRecordUtils.logd(TAG, "on focus position changed position=" + index);
                    listener.onSourceFocused(parent, index);
                }
            }
        }

        @Override
        public void onItemClick(ViewGroup parent, BlocksView.ViewHolder holder) {
            super.onItemClick(parent, holder);
            // Hands the click to the list view itself so its own click listener handles it.
            parent.performClick();
        }
    }

    private SmallWindowItemInfoModel infoModel = new SmallWindowItemInfoModel();

    private SourceAdapter adapter;

    private SourceFocusListener listener;

    @Override
    public void bindModel(ItemInfoModel itemInfoModel) {
        this.infoModel.setViewInfoModel(itemInfoModel);
        super.bindModel(infoModel);
    }

    @Override
    public ItemInfoModel getModel() {
        return super.getModel();
    }

    private SourceItemContract.ListPositionHost listHost;

    public SourceAdapter getAdapter() {
        if (adapter == null) {
            // Created on first use from the card's context, so the item must already belong to a
            // card.
            adapter = new SourceAdapter(getCard().getContext());
        }
        return adapter;
    }

    @Override
    public ActionPolicy getActionPolicy() {
        return policy;
    }

    private final int titleSizeNormal;
    private final int titleSizeFocus;

    public SmallWindowSourceItem() {
        titleSizeNormal = ResUtils.getDimenPixelSize(R.dimen.dimen_20sp);
        titleSizeFocus = ResUtils.getDimenPixelSize(R.dimen.dimen_22sp);
    }

    @Override
    public int getType() {
        return 248;
    }

    @Override
    public void setHost(SourceItemContract.ListPositionHost host) {
        listHost = host;
        infoModel.setSelectedIndex(0);
    }

    public void setDataList(List<ItemElement> list) {
        // New data always resets the selection to the first source and rebinds every row.
        this.infoModel.setDataList(list);
        this.infoModel.setSelectedIndex(0);
        getAdapter().notifyDataSetChanged();
    }

    public ItemElement getElement(int position) {
        return this.infoModel.getDataElement(position);
    }

    public int getCount2() {
        return this.infoModel.getDataCount();
    }

    public int getFirstVisiblePosition() {
        // Returns -1 until a host is set.
        return listHost != null ? listHost.findFirstVisibleItemPosition() : -1;
    }

    public int getLastVisiblePosition() {
        return listHost != null ? listHost.findLastVisibleItemPosition() : -1;
    }

    /**
     * Does nothing without a host. Index 0 rebinds the full data set, while other indexes send
     * only an update notification.
     */
    public void setFocusIndex(int index) {
        if (listHost != null) {
            listHost.setFocusPosition(index, true);
            infoModel.setSelectedIndex(index);
            if (index == 0) {
                getAdapter().notifyDataSetChanged();
            } else {
                getAdapter().notifyDataSetUpdate();
            }
        }
    }

    @Override
    public int getSelectedIndex() {
        return infoModel.getSelectedIndex();
    }

    public void setListener(SourceFocusListener listener) {
        this.listener = listener;
    }

    private Page.EventListener listEvents;

    /** The source list's events, sent to this item's own policy rather than to the card's. */
    @Override
    public Page.EventListener getListener() {
        // Created once, as an inner listener of the card's page, and reused afterwards.
        if (listEvents == null) {
            listEvents = getCard().getParent().new EventListener() {
                @Override
                public void onItemClick(ViewGroup parent, BlocksView.ViewHolder vh) {
                    policy.onItemClick(parent, vh);
                }

                @Override
                public void onItemFocusChanged(ViewGroup parent, BlocksView.ViewHolder vh, boolean gainFocus) {
                    policy.onItemFocusChanged(parent, vh, gainFocus);
                }

                @Override
                public void onFocusPositionChanged(ViewGroup parent, int position, boolean fromUser) {
                    policy.onFocusPositionChanged(parent, position, fromUser);
                }
            };
        }
        return listEvents;
    }

    public class SourceAdapter extends BlocksView.Adapter<SourceViewHolder> {

        private final LayoutInflater inflater;

        private SourceAdapter(Context context) {
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public SourceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = inflater.inflate(R.layout.epg_layout_small_window_source_item, parent, false);
            return new SourceViewHolder(v);
        }

        @Override
        public void onBindViewHolder(SourceViewHolder vh, int position) {
            ItemElement it = getElement(position);
            // Selected only when the list lacks focus and this row is the selected index.
            vh.itemView.setSelected(!focused && getSelectedIndex() == position);
            if (it != null) {
                vh.descView.setText(it.getTitle());
            }
        }

        @Override
        public int getCount() {
            return getCount2();
        }
    }

    @Override
    public boolean hasFocusState() {
        return hasFlag(256);
    }

    @Override
    public void setFocusState(boolean focus) {
        if (focus) {
            addFlag(256);
        } else {
            removeFlag(256);
        }
    }

    public void setFocused(boolean hasFocus) {
        // Rebinds only on a real change, avoiding a refresh on each focus move inside the list.
        if (focused != hasFocus) {
            focused = hasFocus;
            getAdapter().notifyDataSetUpdate();
        }
    }

    @Override
    public boolean isShowing() {
        return isVisible(true);
    }

    private static final String TAG = "SmallWindowSourceItem";
}
