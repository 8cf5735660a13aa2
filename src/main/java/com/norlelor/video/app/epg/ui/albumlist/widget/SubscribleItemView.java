/*
 * Adds nothing to FavoriteHistoryItemView and passes the context and view type straight to it.
 */
package com.norlelor.video.app.epg.ui.albumlist.widget;

import android.content.Context;

import com.norlelor.video.lib.share.common.configs.ViewConstant;

/** Album item of the subscriptions record page. */
public class SubscribleItemView extends FavoriteHistoryItemView {
    public SubscribleItemView(Context context, ViewConstant.AlbumViewType viewType) {
        super(context, viewType);
    }
}
