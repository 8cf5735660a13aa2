package com.norlelor.video.app.epg.ui.star.widget;

import android.content.Context;
import android.view.ViewGroup;

import com.norlelor.video.albumlist.layout.GridLayout;
import com.norlelor.video.albumlist.widget.HorizontalGridView;
import com.norlelor.video.albumlist4.widget.RecyclerView;
import com.norlelor.video.app.epg.ui.albumlist.config.HorizontalAlbumConfig;
import com.norlelor.video.app.epg.ui.albumlist.config.VerticalAlbumConfig;
import com.norlelor.video.app.epg.ui.star.adapter.StarAdapter;
import com.norlelor.video.lib.share.data.albumprovider.model.Tag;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.album.IAlbumData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One album row of the star page: the albums of one tag side by side, shown as the row's album
 * config makes them. The row tells the star adapter the height its items got.
 */
public class StarHorizontalGridView extends HorizontalGridView {
    /** Hears an album of the row gain or lose focus. */
    public interface OnFocusChangedListener {
        void onFocusChanged(ViewGroup parent, RecyclerView.ViewHolder target, boolean gainFocus);
    }

    private final StarAdapter starAdapter;
    private final VerticalAlbumConfig config;
    private final List<IAlbumData> albums = new ArrayList<IAlbumData>();
    private final GridLayout layout = new GridLayout();
    private int position;
    private int itemSize;
    private int vspace;
    private OnFocusChangedListener focusListener;

    private final RecyclerView.Adapter<RecyclerView.ViewHolder> rowAdapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return config.onCreateViewHolder(viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
            int height = getItemHeight();
            // Portrait posters are 3:4, landscape ones 16:9.
            int width = config instanceof HorizontalAlbumConfig ? height * 16 / 9 : height * 3 / 4;
            config.onBindViewHolder(holder, pos, new ViewGroup.LayoutParams(width, height), albums.get(pos));
        }

        @Override
        public int getCount() {
            return albums.size();
        }
    };

    public StarHorizontalGridView(Context context, StarAdapter starAdapter, VerticalAlbumConfig config) {
        super(context);
        this.starAdapter = starAdapter;
        this.config = config;
        config.setAdapter(rowAdapter);
        setAdapter(rowAdapter);
        // The star adapter sizes the row through these on bind.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setOnItemFocusChangedListener(new OnItemFocusChangedListener() {
            @Override
            public void onItemFocusChanged(ViewGroup parent, ViewHolder vh, boolean gainFocus) {
                if (focusListener != null) {
                    focusListener.onFocusChanged(parent, vh, gainFocus);
                }
            }
        });
    }

    /**
     * Shows the albums of tag as the row at position; itemSize is the item height the row had
     * before (0 for none), vspace and hspace the space around and between the items.
     */
    public void init(int position, int itemSize, int vspace, int hspace, List<IAlbumData> albums, Tag tag) {
        this.position = position;
        this.itemSize = itemSize;
        this.vspace = vspace;
        this.albums.clear();
        if (albums != null) {
            this.albums.addAll(albums);
        }
        setHorizontalMargin(hspace);
        layout.setItemCount(this.albums.size());
        getLayoutManager().setLayouts(Collections.singletonList(layout));
        config.notifyDataSetChanged();
    }

    public void setOnStarHorizontalFocusChangedListener(OnFocusChangedListener listener) {
        focusListener = listener;
    }

    private int getItemHeight() {
        return itemSize > 0 ? itemSize : Math.max(0, getHeight() - 2 * vspace);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (itemSize <= 0 && h > 0) {
            itemSize = getItemHeight();
            starAdapter.putItemSize(position, itemSize);
            config.notifyDataSetChanged();
        }
    }
}
