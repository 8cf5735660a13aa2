package com.norlelor.video.app.epg.ui.albumlist.config;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import com.norlelor.imageprovider.ImageProviderApi;
import com.norlelor.imageprovider.base.IImageCallback;
import com.norlelor.imageprovider.base.ImageRequest;
import com.norlelor.video.albumlist4.widget.RecyclerView;
import com.norlelor.video.app.epg.R;
import com.norlelor.video.lib.share.common.configs.ViewConstant;
import com.norlelor.video.lib.share.common.widget.AlbumView;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.album.IAlbumInfoModel;
import com.norlelor.video.lib.share.utils.ResUtils;

/**
 * How an album list shows its items: it makes the item views (portrait posters here), sizes
 * them and shows their albums on bind, and tells its list when they change.
 */
public class VerticalAlbumConfig {
    /** Space between portrait posters, across and down, in px. */
    public static final int VERTICAL_HSPACE = ResUtils.getDimen(R.dimen.dimen_06dp);
    public static final int VERTICAL_VSPACE = ResUtils.getDimen(R.dimen.dimen_06dp);

    protected final Context context;
    /** Key under which the item views this config made are marked. */
    protected final int tagKey = R.id.album_config_item;
    protected final ViewConstant.AlbumViewType albumViewType;
    private RecyclerView.Adapter adapter;

    public VerticalAlbumConfig(Context context, ViewConstant.AlbumViewType albumViewType) {
        this.context = context;
        this.albumViewType = albumViewType;
    }

    /** The list whose items this config shows; it is told of changes. */
    public void setAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
    }

    /** Columns the list asks for; 0 keeps the list's own. */
    public int getSpanCount() {
        return 0;
    }

    public void notifyDataSetChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    protected View createItemView(int viewType) {
        AlbumView view = new AlbumView(context, albumViewType);
        view.setTag(tagKey, true);
        view.setImageDrawable(getDefaultDrawable());
        return view;
    }

    /** Makes the holder of a new item view. */
    public RecyclerView.ViewHolder onCreateViewHolder(int viewType) {
        return new RecyclerView.ViewHolder(createItemView(viewType));
    }

    /** Gives the item at position the size l asks for. */
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, ViewGroup.LayoutParams l) {
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        if (params == null) {
            holder.itemView.setLayoutParams(new ViewGroup.LayoutParams(l));
        } else {
            params.width = l.width;
            params.height = l.height;
        }
    }

    /** Sizes the item at position as l asks and shows the album's title and poster (picture 2). */
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, ViewGroup.LayoutParams l,
                                 IAlbumInfoModel info) {
        onBindViewHolder(holder, position, l);
        final AlbumView view = (AlbumView) holder.itemView;
        final String url = info.getImageUrl(2);
        view.setTitle(info.getAlbum().name);
        view.setImageDrawable(getDefaultDrawable());
        view.setTag(url);
        if (url == null) {
            return;
        }
        ImageProviderApi.getImageProvider().loadImage(new ImageRequest(url, view), new IImageCallback() {
            @Override
            public void onSuccess(ImageRequest request, Bitmap bitmap) {
                // A view bound again since shows its new album's poster only.
                if (url.equals(view.getTag())) {
                    view.setImageBitmap(bitmap);
                }
            }

            @Override
            public void onFailure(ImageRequest request, Exception e) {
            }
        });
    }

    public Drawable getDefaultDrawable() {
        return context.getResources().getDrawable(R.drawable.share_default_image);
    }

    public boolean hasRecycleCover(AlbumView view) {
        return view.findViewById(R.id.album_recycle_cover) != null;
    }

    /** Lays the recycle-bin cover (shown while items are being removed) over the poster. */
    public void addRecycleCover(AlbumView view) {
        View cover = new View(context);
        cover.setId(R.id.album_recycle_cover);
        cover.setBackgroundColor(0x99000000);
        view.addView(cover, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
