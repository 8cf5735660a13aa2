/*
 * Supplies subscription cells for the record screen by building a SubscribleItemView for each
 * item. Binding, span count and recycle cover handling come from RecordAlbumConfig.
 */
package com.norlelor.video.app.epg.ui.ucenter.record.adapter;

import android.content.Context;
import android.view.View;

import com.norlelor.video.app.epg.ui.albumlist.widget.SubscribleItemView;
import com.norlelor.video.lib.share.common.configs.ViewConstant;
import com.norlelor.video.lib.share.project.ProjectManager;

public class SubscribeAlbumConfig extends RecordAlbumConfig {


    public SubscribeAlbumConfig(Context context, ViewConstant.AlbumViewType albumViewType) {
        super(context, albumViewType);
    }

    @Override
    protected View createItemView(int viewType) {
        SubscribleItemView subscribleItemView = new SubscribleItemView(context.getApplicationContext(), ViewConstant.AlbumViewType.VERTICAL);
        // Clears the layer type only when isOttTaiwanVersion is true, as the favorites and history
        // configs do.
        if(ProjectManager.getInstance().getBuild().isOttTaiwanVersion()) {
            subscribleItemView.setLayerType(View.LAYER_TYPE_NONE, null);
        }
        // Like the other record configs, the view is marked under tagKey and given the shared
        // default drawable before use.
        subscribleItemView.setTag(tagKey, true);
        subscribleItemView.setPageType("Subscribe");
        subscribleItemView.setImageDrawable(getDefaultDrawable());
        return subscribleItemView;
    }

}
