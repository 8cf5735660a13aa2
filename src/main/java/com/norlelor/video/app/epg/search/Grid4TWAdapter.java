/*
 * Sizes, binds and refreshes the tiles of a poster grid in which every tile is a vertical
 * AlbumView. The type-aware constructor works out tile size from the display and stores it in
 * static fields, so it changes the size for every instance. When the data list is empty,
 * getShowCount falls back to the view type's default count and onBindItem leaves the tiles
 * unfocusable. Otherwise bindItem puts the model on the view's tag and either binds text right
 * away or starts an image load. The load's callbacks reach onImageLoaded, which binds text and
 * bitmap on the handler only if the tile still shows the same image URL.
 */
package com.norlelor.video.app.epg.search;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.albumlist4.widget.RecyclerView;
import com.norlelor.video.app.epg.R;
import com.norlelor.video.lib.share.ifimpl.album.AlbumInfoHelper;
import com.norlelor.video.app.epg.ui.albumlist.adapter.BaseGridAdapter;
import com.norlelor.video.lib.framework.core.utils.ListUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.common.configs.ViewConstant;
import com.norlelor.video.lib.share.common.widget.AlbumView;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.album.IAlbumInfoHelper;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.album.IAlbumInfoModel;
import com.norlelor.video.lib.share.utils.ResUtils;

/**
 * Adapter for the grid of recommended data.
 */
public class Grid4TWAdapter extends BaseGridAdapter<IAlbumInfoModel> {

    /**
     * Spacing values read from dimension resources when the class loads; the constructor subtracts
     * them from the display size.
     */
    public static final int MARGIN_LEFT = ResUtils.getDimen(R.dimen.dimen_56dp);
    public static final int ITEM_GAP = ResUtils.getDimen(R.dimen.dimen_31dp);
    public static final int MARGIN_BOTTOM = ResUtils.getDimen(R.dimen.dimen_44dp);
    protected ViewConstant.AlbumViewType viewType;
    /**
     * Static and reassigned by the type-aware constructor, so the last adapter built sets the tile
     * size for all instances; these resource values apply only until then.
     */
    public static int itemWidth = ResUtils.getDimen(R.dimen.dimen_161dp);
    public static int itemHeight = ResUtils.getDimen(R.dimen.dimen_255dp);
    /**
     * Stays 0 until getDefaultCount() runs, because only that method assigns it.
     */
    private int pageSize = 0;
    private static final int TW_PAGE_SIZE = 12;

    public Grid4TWAdapter(Context context) {
        super(context);
        logTag = "EPG/adapter/Grid4TWAdapter";
    }

    public Grid4TWAdapter(Context context, ViewConstant.AlbumViewType type) {
        this(context);
        viewType = type;

        mContext = context;

        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        // Six columns with five gaps fill the width after the left margin; for example a
        // 1920-pixel width with a 56-pixel margin and 31-pixel gaps gives (1920 - 56 - 155) / 6 =
        // 284 after integer division.
        itemWidth = (wm.getDefaultDisplay().getWidth() - MARGIN_LEFT - ITEM_GAP*5) / 6;
        // Two rows share the height left after a fixed top band and the bottom margin, and any
        // remainder is dropped.
        itemHeight = (wm.getDefaultDisplay().getHeight() - ResUtils.getDimen(R.dimen.dimen_129dp) - MARGIN_BOTTOM) / 2;

        if (LogUtils.mIsDebug) {
            LogUtils.d(logTag,
                    "Grid4TWAdapter(), width = " + itemWidth + ", height = " + itemHeight + "mType = "
                            + viewType);
        }
    }

    /**
     * Gets the default item count for the view type and sets the page size.
     */
    @Override
    public int getDefaultCount() {
        // Each known view type sets a total count and a page size together. Any other type, null
        // included, returns 0 and leaves pageSize unchanged. VERTICAL, the type the fragment uses,
        // gives 24 items in pages of 12.
        int count = 0;
        if (viewType == ViewConstant.AlbumViewType.VERTICAL) {
            count = 24;
            pageSize = 12;
        } else if (viewType == ViewConstant.AlbumViewType.HORIZONTAL) {
            pageSize = 8;
            count = 12;
        } else if (viewType == ViewConstant.AlbumViewType.RECOMMEND_VERTICAL) {
            count = 6;
            pageSize = 6;
        } else if (viewType == ViewConstant.AlbumViewType.RECOMMEND_HORIZONTAL) {
            count = 4;
            pageSize = 4;
        }

        return count;
    }

    /**
     * Gets the page size.
     */
    @Override
    public int getPageSize() {
        return pageSize;
    }

    @Override
    protected int getShowCount() {
        // initialCount equals TW_PAGE_SIZE, so the result is the data size capped at 12: 5 items
        // give 5, 14 give 12, and an empty list gives the default count, such as 24 for VERTICAL.
        final int initialCount = 12;
        int itemCount;
        if (ListUtils.isEmpty(dataList)) {
            itemCount = getDefaultCount();
        } else if (ListUtils.getCount(dataList) <= TW_PAGE_SIZE){
            itemCount = ListUtils.getCount(dataList);
        }  else {
            itemCount = initialCount;
        }
        return itemCount;
    }

    @Override
    protected void onBindItem(RecyclerView.ViewHolder viewHolder, int postion, ViewGroup.LayoutParams lp) {
        setItemSize(viewHolder, lp);
        AlbumView albumView = (AlbumView) viewHolder.itemView;

        // Without data a tile shows only the default image and cannot take focus.
        if (ListUtils.isEmpty(dataList)) {
            albumView.setFocusable(false);
        } else {
            albumView.setFocusable(true);
            bindItem(postion, albumView);
        }

    }

    @Override
    public void setItemSize(RecyclerView.ViewHolder viewHolder, ViewGroup.LayoutParams lp) {
        lp.width =itemWidth;
        lp.height = itemHeight;
    }

    @Override
    protected View createItemView(int postion) {
        // Every tile is built as VERTICAL whatever viewType is, and starts out marked as showing
        // the default image.
        AlbumView albumView = new AlbumView(mContext.getApplicationContext(), ViewConstant.AlbumViewType.VERTICAL);
        albumView.setTag(TAG_KEY_DEFAULT, true);
        albumView.setImageDrawable(getDefaultDrawable());
        return albumView;
    }


    private void bindItem(int position, AlbumView albumView) {
        // Only positions valid for both the data list and the adapter's count get bound.
        if (ListUtils.isEmpty(dataList) || position >= dataList.size() || position >= getCount()) {
            return;
        }

        String subTitle = getItemSubtitle(position);
        IAlbumInfoModel albumInfo = dataList.get(position);
        // The model goes on the tag first because bindAlbumInfo and onImageLoaded read it back
        // from the view, not from the position.
        albumView.setTag(TAG_KEY_DATA, albumInfo);
        albumView.releaseData();
        if (albumInfo != null) {
            releaseView(albumView);
        }

        // A null result (bad position) and an empty one (null model) both skip the image load and
        // bind the text fields at once; otherwise text binding waits for onImageLoaded, which runs
        // on both load success and failure.
        if (TextUtils.isEmpty(subTitle)) {
            bindAlbumInfo(albumView);
        } else {
            loadImage(albumView, subTitle);
        }
    }

    /**
     * Works on any tile that bindItem has tagged, and returns early when the view, the tag or its
     * album is null.
     */
    protected void bindAlbumInfo(AlbumView v) {
        if (null == v) {
            return;
        }

        // get tag
        IAlbumInfoModel albumInfo = (IAlbumInfoModel) v.getTag(TAG_KEY_DATA);

        if (null == albumInfo) {
            return;
        }

        Album album = albumInfo.getAlbum();
        if (null == album) {
            return;
        }

        // show score
        v.setFilmScore(albumInfo.getText(9));
        v.setDescLine1Right(albumInfo.getText(11));
        AlbumInfoHelper aHelper = new AlbumInfoHelper();
        if (aHelper != null) {
            IAlbumInfoHelper.AlbumKind kind = aHelper.getAlbumKind(album);
            if (kind != null) {
                LogUtils.d(logTag, "albumKind name: " + kind.name());
            }
            //judge if show pay mark
            if (album.vipInfo != null
                    && ((aHelper.usesAlbumPayMark(album) && album.vipInfo.payMarkUrl != null)
                    || (!aHelper.usesAlbumPayMark(album) && album.vipInfo.epPayMarkUrl != null)))
            {
                // set pay mark
                v.setCorner(albumInfo);
            }
        }
    }

    private String getItemSubtitle(int position) {
        String result = null;
        if (!ListUtils.isLegal(dataList, position)) {
            return null;
        }

        IAlbumInfoModel info = dataList.get(position);
        if (info == null) {
            return "";
        }

        result = info.getImageUrl(2);
        return result;
    }

    @Override
    protected void onLoadSuccess(String url, Bitmap bitmap, Object cookie) {
        onImageLoaded(url, bitmap, cookie);
    }

    @Override
    protected void onLoadFailed(String url, Object cookie, Exception exception) {
        // A failed load takes the same path with a null bitmap, so the tile still gets its text
        // fields but keeps its default image.
        onImageLoaded(url, null, cookie);
    }

    private void onImageLoaded(final String url, final Bitmap bitmap, final Object cookie) {
        if (cookie == null) {
            if (LogUtils.mIsDebug) {
                LogUtils.e("cookie is null");
            }
            return;
        }
        // The cookie is expected to be the AlbumView the image was requested for.
        final AlbumView albumView = (AlbumView) cookie;
        IAlbumInfoModel info = (IAlbumInfoModel) albumView.getTag(TAG_KEY_DATA);
        if (info == null) {
            if (LogUtils.mIsDebug) {
                LogUtils.e("info is null");
            }
            return;
        }
        // check if still the same url.
        String right = info.getImageUrl(2);
        // The tile may have been rebound to another item while the image loaded. A result whose
        // URL differs from the current model's is dropped so it cannot overwrite the newer tile. A
        // null url skips this check.
        if (url != null && !url.equals(right)) {
            if (LogUtils.mIsDebug) {
                LogUtils.e("--return---current.url=" + url + "---right.url=" + right);
            }
            return;
        }

        handler.post(new Runnable() {

            @Override
            public void run() {
                bindAlbumInfo(albumView);
                if (bitmap != null) {
                    albumView.setImageBitmap(bitmap);
                    // Clearing the flag makes isDefaultImage report false for this tile from now
                    // on.
                    albumView.setTag(TAG_KEY_DEFAULT, false);
                }
            }
        });
    }


    @Override
    protected void showDefaultImage(View dispalyIndicator) {
        if (null == dispalyIndicator) {
            return;
        }
        if (dispalyIndicator instanceof AlbumView) {

            AlbumView albumView = (AlbumView) dispalyIndicator;
            // Marks the tile as default again, so isDefaultImage reports true until a new bitmap
            // arrives.
            albumView.setTag(TAG_KEY_DEFAULT, true);
            albumView.setImageDrawable(getDefaultDrawable());
        }
    }

    @Override
    public void releaseView(View dispalyIndicator) {
        if (null == dispalyIndicator) {
            return;
        }
        if (dispalyIndicator instanceof AlbumView) {

            AlbumView albumView = (AlbumView) dispalyIndicator;
            albumView.releaseData();
        }
    }


    @Override
    public void clearData() {
        dataList.clear();
        super.clearData();
    }

    @Override
    protected boolean isDefaultImage(View v) {
        if (null != v && null != v.getTag(TAG_KEY_DEFAULT)) {
            return ((Boolean) v.getTag(TAG_KEY_DEFAULT)).booleanValue();
        } else {
            // A null view, or one with no flag, counts as showing the default image.
            return true;
        }
    }

}
