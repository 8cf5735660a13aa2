/*
 * Feeds a vertical list made of one star header row followed by one horizontal album strip per
 * tag. Position 0 is always the header, bound through a StarHeaderPresenter that is created on
 * first bind. Position n maps to tags[n-1], and that tag's layout picks a landscape or vertical
 * strip whose albums are looked up in albumsByTag by tag ID. setAlbums replaces tags and albums
 * together, and setStarsInfoModel must be called before the header is first bound. Per-position
 * item sizes are cached in itemSizes through putItemSize and getItemSize.
 */
package com.norlelor.video.app.epg.ui.star.adapter;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norlelor.tvapi.tv2.model.Star;
import com.norlelor.video.albumlist4.widget.RecyclerView;
import com.norlelor.video.app.epg.R;
import com.norlelor.video.app.epg.ui.albumlist.config.HorizontalAlbumConfig;
import com.norlelor.video.app.epg.ui.albumlist.config.VerticalAlbumConfig;
import com.norlelor.video.app.epg.ui.star.model.StarsInfoModel;
import com.norlelor.video.app.epg.ui.star.widget.StarHeaderPresenter;
import com.norlelor.video.app.epg.ui.star.widget.StarHeaderPresenter.StarHeaderListener;
import com.norlelor.video.app.epg.ui.star.widget.StarHorizontalGridView;
import com.norlelor.video.app.epg.ui.star.widget.StarHorizontalGridView.OnFocusChangedListener;
import com.norlelor.video.lib.framework.core.utils.ListUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.common.configs.ViewConstant;
import com.norlelor.video.lib.share.data.albumprovider.model.QLayoutKind;
import com.norlelor.video.lib.share.data.albumprovider.model.Tag;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.album.IAlbumData;
import com.norlelor.video.lib.share.utils.ResUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StarAdapter extends RecyclerView.Adapter {
    private Context context;
    private Star star;
    private List<Tag> tags = new ArrayList();
    /**
     * Item size per adapter position; a position that was never put reads as 0, the SparseIntArray
     * default.
     */
    private SparseIntArray itemSizes = new SparseIntArray();
    /**
     * Album lists keyed by tag ID, read in bindAlbumItem through tag.getID().
     */
    private Map<String, List<IAlbumData>> albumsByTag = new HashMap();
    /**
     * Resolved once when the class loads, through ResUtils, and shared by all instances.
     */
    private static final int topItemHeight = getDimenPx(R.dimen.dimen_30dp);
    private static final int itemSpacing = getDimenPx(R.dimen.dimen_06dp);
    private StarHeaderPresenter headerPresenter;
    /**
     * Set after each header bind when the presenter has a content view, so a later rebind
     * refreshes the presenter before handing it the star.
     */
    private boolean headerShown = false;
    private StarHeaderListener headerListener;
    private StarsInfoModel starsInfoModel;

    public static class StarViewHolder extends RecyclerView.ViewHolder {
        public StarViewHolder(View view) {
            super(view);
        }
    }

    public StarAdapter(Context context) {
        this.context = context;
    }

    @Override
    public boolean isFocusable(int pos) {
        // Tag rows are always focusable; the header row is focusable only when a star with a
        // non-empty description is set.
        return pos != 0 || (this.star != null && !StringUtils.isEmpty(this.star.desc));
    }

    public void setAlbums(Map<String, List<IAlbumData>> albums, List<Tag> tags) {
        // If either tags or albums is empty, the previous data stays and no change is notified.
        if (!ListUtils.isEmpty(tags) && !ListUtils.isEmpty(albums)) {
            this.tags.clear();
            this.tags.addAll(tags);
            this.albumsByTag.clear();
            this.albumsByTag.putAll(albums);
            if (ListUtils.getCount(this.tags) > 0) {
                notifyDataSetChanged();
            }
        }
    }

    public void setStar(Star star) {
        this.star = star;
        // Before the header is first bound there is no presenter; bindHeader then passes the
        // stored star.
        if (this.headerPresenter != null) {
            this.headerPresenter.setStar(this.star);
        }
    }

    @Override
    public int getCount() {
        // The header always counts as one item, so 3 tags give 4 items and no tags gives 1.
        return ListUtils.isEmpty(this.tags) ? 1 : this.tags.size() + 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createViewHolder(parent, viewType);
    }

    // View types: 0 = star header, 1 = vertical album row, 3 = landscape album row
    public StarViewHolder createViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        switch (viewType) {
            case 0:
                view = LayoutInflater.from(this.context).inflate(R.layout.epg_search_staritem_top, parent, false);
                break;
            case 1:
                view = new StarHorizontalGridView(this.context, this, new VerticalAlbumConfig(this.context, ViewConstant.AlbumViewType.VERTICAL));
                break;
            case 3:
                view = new StarHorizontalGridView(this.context, this, new HorizontalAlbumConfig(this.context, ViewConstant.AlbumViewType.HORIZONTAL));
                break;
            default:
                break;
        }
        return new StarViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((StarViewHolder) holder, position);
    }

    public void bindItem(StarViewHolder viewHolder, int index) {
        ViewGroup.LayoutParams layoutParams = viewHolder.itemView.getLayoutParams();
        // -1 is MATCH_PARENT, so every row spans the list width.
        layoutParams.width = -1;
        int viewType = viewHolder.getItemViewType();
        if (viewType == 3 || viewType == 1) {
            bindAlbumItem(viewType, viewHolder, layoutParams, index);
            return;
        }
        // -2 is WRAP_CONTENT; only the header sizes itself, while album rows get fixed heights in
        // bindAlbumItem.
        layoutParams.height = -2;
        bindHeader(viewHolder);
    }

    // Position 0 is the header, so tag rows start at position 1
    private int toTagIndex(int index) {
        return index - 1;
    }

    private void bindAlbumItem(int viewType, StarViewHolder viewHolder, ViewGroup.LayoutParams layoutParams, int index) {
        // Position 1 reads tags[0], which relies on getCount reserving position 0 for the header.
        Tag tag = this.tags.get(toTagIndex(index));
        if (this.albumsByTag != null && tag != null) {
            viewHolder.itemView.setFocusable(true);
            int vspace = HorizontalAlbumConfig.HORIZONTAL_VSPACE;
            int hspace = HorizontalAlbumConfig.HORIZONTAL_HSPACE;
            // A landscape row is 250dp tall with the horizontal spacing constants; a vertical row
            // is 342dp tall with the vertical ones.
            if (viewType == 3) {
                layoutParams.height = getDimenPx(R.dimen.dimen_250dp);
            } else if (viewType == 1) {
                layoutParams.height = getDimenPx(R.dimen.dimen_342dp);
                vspace = VerticalAlbumConfig.VERTICAL_VSPACE;
                hspace = VerticalAlbumConfig.VERTICAL_HSPACE;
            }
            // The cached size is 0 if nothing was put for this position, and the album list is
            // null if albumsByTag has no entry for the tag ID.
            initGrid(viewHolder, vspace, hspace, index, getItemSize(index), this.albumsByTag.get(tag.getID()), tag);
        }
    }

    private void bindHeader(StarViewHolder viewHolder) {
        viewHolder.itemView.setFocusable(true);
        if (this.headerShown && this.headerPresenter != null) {
            this.headerPresenter.refresh();
        }
        // The first bind creates the presenter, which needs starsInfoModel already set because its
        // search model supplies the keyword.
        if (this.headerPresenter == null) {
            this.headerPresenter = new StarHeaderPresenter(viewHolder.itemView);
            this.headerPresenter.setKeyword(this.starsInfoModel.getSearchModel().getKeyWord());
            this.headerPresenter.setListener(this.headerListener);
            this.headerPresenter.refresh();
        }
        this.headerPresenter.setStar(this.star);
        // A presenter without a content view leaves headerShown false, so the next bind does not
        // refresh it before setStar.
        this.headerShown = this.headerPresenter.getContentView() != null;
    }

    private void initGrid(StarViewHolder viewHolder, int vspace, int hspace, int position, int itemSize, List<IAlbumData> albums, Tag tag) {
        StarHorizontalGridView gridview = (StarHorizontalGridView) viewHolder.itemView;
        gridview.init(position, itemSize, vspace, hspace, albums, tag);
        // A focus change inside any strip schedules a header refresh through refreshDelayed(200).
        gridview.setOnStarHorizontalFocusChangedListener(new OnFocusChangedListener() {
            @Override
            public void onFocusChanged(ViewGroup parent, RecyclerView.ViewHolder target, boolean gainFocus) {
                if (StarAdapter.this.headerPresenter != null) {
                    StarAdapter.this.headerPresenter.refreshDelayed(200);
                }
            }
        });
    }

    public void putItemSize(int index, int height) {
        this.itemSizes.put(index, height);
    }

    public int getItemSize(int index) {
        return this.itemSizes.get(index);
    }

    private static int getDimenPx(int resId) {
        return ResUtils.getDimen(resId);
    }

    @Override
    public int getItemViewType(int index) {
        if (index == 0) {
            return 0;
        }
        Tag tag = this.tags.get(toTagIndex(index));
        if (tag != null && tag.getLayout().equals(QLayoutKind.LANDSCAPE)) {
            return 3;
        }
        return 1;
    }

    public int getItemOffset(int position) {
        // The header is offset by 30dp and each album row by 6dp.
        switch (getItemViewType(position)) {
            case 0:
                return topItemHeight;
            case 1:
            case 3:
                return itemSpacing;
            default:
                return 0;
        }
    }

    public Star getStar() {
        return this.star;
    }

    public void setHeaderListener(StarHeaderListener headerListener) {
        this.headerListener = headerListener;
    }

    public void setStarsInfoModel(StarsInfoModel starsInfoModel) {
        this.starsInfoModel = starsInfoModel;
    }

    public StarsInfoModel getStarsInfoModel() {
        return this.starsInfoModel;
    }

    public int getHeaderHeight() {
        // Returns 0 until the header has been bound at least once.
        if (this.headerPresenter != null) {
            return this.headerPresenter.getHeight();
        }
        return 0;
    }
}
