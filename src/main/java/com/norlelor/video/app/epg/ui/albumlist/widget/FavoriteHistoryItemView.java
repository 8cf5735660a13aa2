package com.norlelor.video.app.epg.ui.albumlist.widget;

import android.content.Context;

import com.norlelor.video.lib.share.common.configs.ViewConstant;
import com.norlelor.video.lib.share.common.widget.AlbumView;

/** Album item of a record page (history, favourites); it knows which page it is on. */
public class FavoriteHistoryItemView extends AlbumView {
    private String pageType;

    public FavoriteHistoryItemView(Context context, ViewConstant.AlbumViewType viewType) {
        super(context, viewType);
    }

    /** "history", "favorite" or "Subscribe". */
    public void setPageType(String pageType) {
        this.pageType = pageType;
    }
}
