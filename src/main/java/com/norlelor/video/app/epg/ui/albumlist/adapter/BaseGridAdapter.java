package com.norlelor.video.app.epg.ui.albumlist.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.norlelor.imageprovider.ImageProviderApi;
import com.norlelor.imageprovider.base.IImageCallback;
import com.norlelor.imageprovider.base.ImageRequest;
import com.norlelor.video.albumlist4.widget.RecyclerView;
import com.norlelor.video.app.epg.R;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.common.widget.AlbumView;
import com.norlelor.video.lib.share.utils.ResUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Adapter of an album grid: holds the items, creates and binds the cells through its subclass and
 * loads their pictures, which a page pauses while it is stopped.
 */
public abstract class BaseGridAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /** View tag: Boolean, whether the cell shows the default picture. */
    protected static final int TAG_KEY_DEFAULT = R.id.epg_tw_search_tag_default;
    /** View tag: the item the cell shows. */
    protected static final int TAG_KEY_DATA = R.id.epg_tw_search_tag_data;

    protected String logTag = "EPG/adapter/BaseGridAdapter";
    protected Context mContext;
    protected List<T> dataList = new ArrayList<T>();
    protected final Handler handler = new Handler(Looper.getMainLooper());

    private final Set<View> cells = Collections.newSetFromMap(new WeakHashMap<View, Boolean>());
    private boolean loadingStopped;
    private Drawable defaultDrawable;

    public BaseGridAdapter(Context context) {
        mContext = context;
    }

    /** Cells shown while there is no data. */
    public abstract int getDefaultCount();

    public abstract int getPageSize();

    /** Cells shown for the data now held. */
    protected abstract int getShowCount();

    protected abstract void onBindItem(RecyclerView.ViewHolder viewHolder, int position, ViewGroup.LayoutParams lp);

    public abstract void setItemSize(RecyclerView.ViewHolder viewHolder, ViewGroup.LayoutParams lp);

    protected abstract View createItemView(int position);

    protected abstract void onLoadSuccess(String url, Bitmap bitmap, Object cookie);

    protected abstract void onLoadFailed(String url, Object cookie, Exception exception);

    protected abstract void showDefaultImage(View view);

    public abstract void releaseView(View view);

    protected abstract boolean isDefaultImage(View view);

    /** Shows the given items (null for none). */
    public void setData(List<T> data) {
        dataList = data != null ? new ArrayList<T>(data) : new ArrayList<T>();
        notifyDataSetChanged();
    }

    public void clearData() {
        dataList = new ArrayList<T>();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return getShowCount();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = createItemView(viewType);
        cells.add(view);
        return new RecyclerView.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        onBindItem(holder, position, lp);
        holder.itemView.setLayoutParams(lp);
    }

    /** The picture a cell shows until its own is loaded. */
    protected Drawable getDefaultDrawable() {
        if (defaultDrawable == null) {
            defaultDrawable = ResUtils.getDrawable(R.drawable.share_default_image);
        }
        return defaultDrawable;
    }

    /** Loads a cell's picture; while loading is stopped the cell keeps the default picture. */
    protected void loadImage(final AlbumView view, String url) {
        if (loadingStopped) {
            showDefaultImage(view);
            return;
        }
        ImageProviderApi.getImageProvider().loadImage(new ImageRequest(url, view), new IImageCallback() {
            @Override
            public void onSuccess(ImageRequest request, Bitmap bitmap) {
                onLoadSuccess(request.getUrl(), bitmap, request.getCookie());
            }

            @Override
            public void onFailure(ImageRequest request, Exception e) {
                onLoadFailed(request.getUrl(), request.getCookie(), e);
            }
        });
    }

    /** Pictures are loaded again; cells left on the default picture are bound again. */
    public void startLoading() {
        loadingStopped = false;
        for (View cell : cells) {
            if (isDefaultImage(cell)) {
                LogUtils.d(logTag, "startLoading: rebinding cells");
                notifyDataSetUpdate();
                return;
            }
        }
    }

    /** No picture is loaded until startLoading. */
    public void stopLoading() {
        loadingStopped = true;
    }
}
