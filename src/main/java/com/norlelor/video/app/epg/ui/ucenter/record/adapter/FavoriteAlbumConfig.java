/*
 * Builds the grid cells for the favorites record page: each cell is a FavoriteHistoryItemView
 * tagged as a favorite page, while binding, span count and recycle cover handling are inherited
 * from RecordAlbumConfig.
 */
package com.norlelor.video.app.epg.ui.ucenter.record.adapter;

import android.content.Context;
import android.view.View;

import com.norlelor.video.app.epg.ui.albumlist.widget.FavoriteHistoryItemView;
import com.norlelor.video.lib.share.common.configs.ViewConstant;
import com.norlelor.video.lib.share.project.ProjectManager;

public class FavoriteAlbumConfig extends RecordAlbumConfig {


    public FavoriteAlbumConfig(Context context, ViewConstant.AlbumViewType albumViewType) {
        super(context, albumViewType);
    }

    @Override
    protected View createItemView(int viewType) {
        FavoriteHistoryItemView favoriteHistoryItemView = new FavoriteHistoryItemView(context.getApplicationContext(), ViewConstant.AlbumViewType.VERTICAL);
        // On builds where isOttTaiwanVersion is true, the cell gets no offscreen drawing layer.
        if(ProjectManager.getInstance().getBuild().isOttTaiwanVersion()){
            favoriteHistoryItemView.setLayerType(View.LAYER_TYPE_NONE, null);
        }
        // The view is marked under the inherited tagKey before it gets its placeholder image.
        favoriteHistoryItemView.setTag(tagKey, true);
        favoriteHistoryItemView.setPageType("favorite");
        favoriteHistoryItemView.setImageDrawable(getDefaultDrawable());
        return favoriteHistoryItemView;
    }

}
