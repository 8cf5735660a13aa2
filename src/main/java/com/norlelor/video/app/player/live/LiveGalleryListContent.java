/*
 * Presents a list of videos as a horizontal row of cards in a vertical container, with an optional
 * title above it. setData wraps each video in a PlayItem, marks the one whose tvId matches the
 * current selection, sizes the single grid layout to the item count and hands the items to the
 * adapter. setSelection moves the mark and redraws the row. Clicks map a card position back to its
 * video, and a stopped scroll reports the visible positions. Set the item listener before setData
 * if its onDataFilled call is wanted.
 */
package com.norlelor.video.app.player.live;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlelor.sdk.player.data.IVideo;
import com.norlelor.video.albumlist.layout.GridLayout;
import com.norlelor.video.albumlist.widget.BlocksView;
import com.norlelor.video.albumlist.widget.LayoutManager;
import com.norlelor.video.albumlist4.widget.RecyclerView;
import com.norlelor.video.app.player.data.PlayItem;
import com.norlelor.video.app.player.ui.config.layout.ControlLayoutConfig;
import com.norlelor.video.app.player.ui.overlay.contents.OverlayContent;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.common.configs.ViewConstant;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A titled horizontal row of video cards of the live detail page (recommendations, the super
 * album). A style that shows tips gives portrait cards, another landscape ones; its margins place
 * the row. The playing video's card is marked.
 */
public class LiveGalleryListContent implements OverlayContent<List<IVideo>, IVideo> {

    /** Told which cards show when the row stops scrolling. */
    public interface OnHorizontalScrollListener {
        void onScrollStopped(List<Integer> curShownItems);
    }

    /**
     * Kept for getTitle even when showTitle hid the title view.
     */
    private final String title;
    private final LinearLayout root;
    private final RecyclerView listView;
    private final LiveCommonScrollAdapter adapter;
    /**
     * Parallel to videos: items.get(i) wraps videos.get(i), so click positions index both lists.
     */
    private final List<PlayItem> items = new ArrayList<PlayItem>();
    private List<IVideo> videos = new ArrayList<IVideo>();
    private ItemListener<IVideo> itemListener;
    /**
     * May be set before any data; setData re-applies it through markPlaying.
     */
    private IVideo selection;
    /** The list's one row; its count follows the items. */
    private final GridLayout layout = new GridLayout();

    public LiveGalleryListContent(Context context, ControlLayoutConfig style, String title, boolean autoFocus,
            boolean focusLoop, boolean showTitle) {
        this.title = title;
        // The style's tip flag picks portrait cards; it goes to the adapter both as a flag and as
        // the view type.
        boolean isPort = style.isTipVisible();
        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // Only the start and top margins apply; the right and bottom padding stay 0.
        root.setPadding(style.getStartMargin(), style.getTopMargin(), 0, 0);
        // Without a title view, the list is the container's only child.
        if (showTitle && !StringUtils.isEmpty(title)) {
            TextView titleView = new TextView(context);
            titleView.setText(title);
            root.addView(titleView);
        }
        listView = new RecyclerView(context);
        listView.setOrientation(LayoutManager.Orientation.HORIZONTAL);
        listView.setFocusable(true);
        adapter = new LiveCommonScrollAdapter(context, isPort,
                isPort ? ViewConstant.AlbumViewType.DETAIL_VERTICAL : ViewConstant.AlbumViewType.DETAIL_HORIZONAL);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new BlocksView.OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, BlocksView.ViewHolder vh) {
                int position = vh.getLayoutPosition();
                // A position outside 0..size-1, such as -1, is dropped rather than passed on.
                if (itemListener != null && position >= 0 && position < items.size()) {
                    itemListener.onItemClicked(items.get(position).getVideo(), position);
                }
            }
        });
        // -1 for both sizes is MATCH_PARENT.
        root.addView(listView, new LinearLayout.LayoutParams(-1, -1));
        if (autoFocus) {
            listView.requestFocus();
        }
    }

    public void setData(List<IVideo> data) {
        // Null becomes a fresh empty list; a non-null list is kept by reference and is what
        // getContentData returns.
        videos = data == null ? new ArrayList<IVideo>() : data;
        items.clear();
        for (IVideo video : videos) {
            items.add(new PlayItem(video));
        }
        // Marks are set before the adapter gets the items, so the first bind already shows the
        // playing card.
        markPlaying();
        // The layout's count must equal the number of items; 5 videos give one row of 5 cells.
        layout.setItemCount(items.size());
        listView.getLayoutManager().setLayouts(Collections.singletonList(layout));
        adapter.updateDataSet(items);
        // Fires after the adapter holds the new items.
        if (itemListener != null) {
            itemListener.onDataFilled();
        }
    }

    @Override
    public void setSelection(IVideo video) {
        selection = video;
        markPlaying();
        // Redraws the existing cells without rebuilding the layout, since the count is unchanged.
        adapter.notifyDataSetUpdate();
    }

    private void markPlaying() {
        for (PlayItem item : items) {
            // A null selection clears every mark; matching is by tvId, so every item sharing that
            // tvId is marked.
            item.setPlaying(selection != null && StringUtils.equals(selection.getTvId(), item.getVideo().getTvId()));
        }
    }

    public void setOnHorizontalScrollListener(final OnHorizontalScrollListener listener) {
        // Replaces any earlier scroll listener; the listener passed in is called without a null
        // check.
        listView.setOnScrollListener(new BlocksView.OnScrollListener() {
            @Override
            public void onScrollStop(ViewGroup parent) {
                listener.onScrollStopped(getCurShownItems());
            }
        });
    }

    /** Positions of the cards on screen. */
    public List<Integer> getCurShownItems() {
        List<Integer> shown = new ArrayList<Integer>();
        // Both visible positions are read at call time, for example first 2 and last 5 give [2, 3,
        // 4, 5].
        int last = listView.findLastVisibleItemPosition();
        // A first position of -1 (nothing visible) fails the i >= 0 test and yields an empty list.
        for (int i = listView.findFirstVisibleItemPosition(); i >= 0 && i <= last; i++) {
            shown.add(i);
        }
        return shown;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public View getView() {
        return root;
    }

    @Override
    public View getFocusableView() {
        return listView;
    }

    @Override
    public List<IVideo> getContentData() {
        return videos;
    }

    @Override
    public void setItemListener(ItemListener<IVideo> listener) {
        itemListener = listener;
    }

    @Override
    public void show() {
        root.setVisibility(View.VISIBLE);
    }

    @Override
    public void hide(boolean animated) {
        // The animated flag is ignored; GONE also frees the row's space, so getHeight may read 0
        // afterwards.
        root.setVisibility(View.GONE);
    }

    @Override
    public int getHeight() {
        return root.getHeight();
    }
}
