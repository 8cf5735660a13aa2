package com.norlelor.video.app.epg.ui.search.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norlelor.imageprovider.ImageProviderApi;
import com.norlelor.imageprovider.base.IImageCallback;
import com.norlelor.imageprovider.base.ImageRequest;
import com.norlelor.video.albumlist.layout.BlockLayout;
import com.norlelor.video.albumlist.layout.ListLayout;
import com.norlelor.video.albumlist.widget.BlocksView;
import com.norlelor.video.app.epg.R;
import com.norlelor.video.app.epg.ui.albumlist.widget.CommonCardView;
import com.norlelor.video.app.epg.ui.search.grid.BlockAdapter;
import com.norlelor.video.app.epg.ui.search.grid.GridBlockAdapter;
import com.norlelor.video.lib.framework.core.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of the search page: the sections of the data map (in key order) each fill a block of
 * columns, and a loading row may follow them. Rows, columns and pingback positions are counted
 * inside a cell's own section, rows and columns from 1.
 */
public abstract class SearchGridAdapter<T> extends SearchListAdapter {
    private static final String TAG = "SearchGridAdapter";
    protected static final int TYPE_LOADING = -1;

    protected final Context context;
    private final int columnCount;
    private final List<Integer> sectionKeys = new ArrayList<>();
    private final List<GridBlockAdapter<T>> blocks = new ArrayList<>();
    private final ListLayout loadingLayout = new ListLayout();
    private boolean showLoading;

    protected SearchGridAdapter(Context context, int columnCount) {
        this.context = context;
        this.columnCount = columnCount;
        loadingLayout.setItemCount(1);
    }

    /** Creates the view of a cell of this view type. */
    protected abstract View createItemView(ViewGroup parent, int viewType);

    /** Shows an item in a cell made by createItemView. */
    protected abstract void bindItemView(View view, T item);

    /** The view type of an item (not TYPE_LOADING). */
    protected abstract int getViewType(T item);

    /** The image address of the item shown in a cell, or null. */
    protected abstract String getImageUrl(T item);

    /**
     * Shows the sections of data; append keeps the focus position (a further page came),
     * otherwise focus goes back to the first cell.
     */
    @SuppressWarnings("unchecked")
    public void setData(SparseArray<List<T>> data, boolean append) {
        sectionKeys.clear();
        blocks.clear();
        for (int i = 0; data != null && i < data.size(); i++) {
            GridBlockAdapter<T> block = new GridBlockAdapter<>(1, columnCount);
            block.setItems(data.valueAt(i));
            sectionKeys.add(data.keyAt(i));
            blocks.add(block);
        }
        if (!append) {
            setFocusPosition(getDefaultFocusPosition());
        }
        notifyDataSetChanged();
    }

    public void setSectionData(SparseArray<List<T>> data) {
        setData(data, false);
    }

    /** Drops the shown sections and their layouts. */
    public void resetLayouts() {
        sectionKeys.clear();
        blocks.clear();
    }

    /** One layout per section, then the loading row's while it shows. */
    public List<BlockLayout> getLayouts() {
        List<BlockLayout> layouts = new ArrayList<>();
        for (GridBlockAdapter<T> block : blocks) {
            layouts.add(block.getLayout());
        }
        if (showLoading) {
            layouts.add(loadingLayout);
        }
        return layouts;
    }

    public void setShowLoading(boolean showLoading) {
        if (this.showLoading != showLoading) {
            this.showLoading = showLoading;
            notifyDataSetChanged();
        }
    }

    public boolean isShowLoading() {
        return showLoading;
    }

    /** The block of a section key, or null. */
    public BlockAdapter getBlockAdapter(int section) {
        int index = sectionKeys.indexOf(section);
        return index < 0 ? null : blocks.get(index);
    }

    public int getDataCount() {
        int count = 0;
        for (GridBlockAdapter<T> block : blocks) {
            count += block.getItemCount();
        }
        return count;
    }

    @Override
    public int getCount() {
        return getDataCount() + (showLoading ? 1 : 0);
    }

    /** The last data index at or before a grid position (the loading row maps to the last item). */
    public int getDataIndex(int position) {
        return Math.min(position, getDataCount() - 1);
    }

    public int getDefaultFocusPosition() {
        return 0;
    }

    /** The item at a grid position, or null (the loading row, or out of range). */
    @SuppressWarnings("unchecked")
    public T getItem(int position) {
        GridBlockAdapter<T> block = blockOf(position);
        return block == null ? null : (T) block.getItem(position - firstOf(block));
    }

    @Override
    public Object getItemData(int position) {
        return getItem(position);
    }

    /** 1-based row of a cell in its section, -1 if none. */
    public int getRow(int position) {
        GridBlockAdapter<T> block = blockOf(position);
        return block == null ? -1 : block.getPageOfItem(position - firstOf(block));
    }

    public int getItemRow(int position) {
        return getRow(position);
    }

    /** 1-based column of a cell in its section, -1 if none. */
    public int getColumn(int position) {
        GridBlockAdapter<T> block = blockOf(position);
        return block == null ? -1 : block.getColumnOfItem(position - firstOf(block));
    }

    public int getItemColumn(int position) {
        return getColumn(position);
    }

    /** 0-based position of a cell in its section, -1 if none. */
    public int getTrunkPosition(int position) {
        GridBlockAdapter<T> block = blockOf(position);
        return block == null ? -1 : position - firstOf(block);
    }

    public int getPingbackPosition(int position) {
        return getTrunkPosition(position);
    }

    @Override
    public int getDataPosition(int position) {
        return getTrunkPosition(position);
    }

    @Override
    public float getZoomRatio(int viewType) {
        return viewType == TYPE_LOADING ? 1.0f : 1.1f;
    }

    @Override
    public int getItemViewType(int position) {
        T item = getItem(position);
        return item == null ? TYPE_LOADING : getViewType(item);
    }

    @Override
    public BlocksView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = viewType == TYPE_LOADING
                ? LayoutInflater.from(context).inflate(R.layout.epg_search_loading_item, parent, false)
                : createItemView(parent, viewType);
        return new BlocksView.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BlocksView.ViewHolder holder, int position) {
        T item = getItem(position);
        holder.itemView.setTag(R.id.epg_search_item_data, item);
        if (item != null) {
            bindItemView(holder.itemView, item);
        }
    }

    /** Loads the image of the item a cell shows into its album card, if it has one. */
    @SuppressWarnings("unchecked")
    public void loadImage(View view) {
        if (!(view instanceof CommonCardView)) {
            return;
        }
        final CommonCardView card = (CommonCardView) view;
        String url = getImageUrl((T) view.getTag(R.id.epg_search_item_data));
        if (url == null || url.isEmpty() || url.equals(card.getTag(R.id.epg_search_item_poster))) {
            return;
        }
        card.setTag(R.id.epg_search_item_poster, url);
        ImageProviderApi.getImageProvider().loadImage(new ImageRequest(url, card), new IImageCallback() {
            @Override
            public void onSuccess(ImageRequest request, Bitmap bitmap) {
                // The cell may show another item by now.
                if (request.getUrl().equals(card.getTag(R.id.epg_search_item_poster))) {
                    card.getCuteImage("ID_IMAGE").setBitmap(bitmap);
                }
            }

            @Override
            public void onFailure(ImageRequest request, Exception e) {
                LogUtils.d(TAG, "image failed: ", request.getUrl());
                if (request.getUrl().equals(card.getTag(R.id.epg_search_item_poster))) {
                    card.setTag(R.id.epg_search_item_poster, null);
                }
            }
        });
    }

    public void cancelImageLoading() {
        ImageProviderApi.getImageProvider().stopAllTasks();
    }

    /** Frees a detached cell's image. */
    public void releaseImage(View view) {
        if (view instanceof CommonCardView) {
            ((CommonCardView) view).getCuteImage("ID_IMAGE").setBitmap(null);
            view.setTag(R.id.epg_search_item_poster, null);
        }
    }

    /** Lets a detached cell drop the item it showed. */
    public void releaseView(View view) {
        if (view != null) {
            view.setTag(R.id.epg_search_item_data, null);
        }
    }

    private GridBlockAdapter<T> blockOf(int position) {
        int first = 0;
        for (GridBlockAdapter<T> block : blocks) {
            if (position >= first && position < first + block.getItemCount()) {
                return block;
            }
            first += block.getItemCount();
        }
        return null;
    }

    private int firstOf(GridBlockAdapter<T> target) {
        int first = 0;
        for (GridBlockAdapter<T> block : blocks) {
            if (block == target) {
                break;
            }
            first += block.getItemCount();
        }
        return first;
    }
}
