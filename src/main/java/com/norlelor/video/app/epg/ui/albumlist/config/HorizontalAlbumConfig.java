/*
 * Configures album lists of landscape posters, keeping every behaviour of VerticalAlbumConfig
 * unchanged and adding only the landscape spacing constants.
 */
package com.norlelor.video.app.epg.ui.albumlist.config;

import android.content.Context;

import com.norlelor.video.app.epg.R;
import com.norlelor.video.lib.share.common.configs.ViewConstant;
import com.norlelor.video.lib.share.utils.ResUtils;

/** Album config of landscape posters. */
public class HorizontalAlbumConfig extends VerticalAlbumConfig {
    /**
     * Both spacings come from the dimen_06dp resource, resolved to px once when the class is
     * loaded.
     */
    public static final int HORIZONTAL_HSPACE = ResUtils.getDimen(R.dimen.dimen_06dp);
    public static final int HORIZONTAL_VSPACE = ResUtils.getDimen(R.dimen.dimen_06dp);

    /**
     * The view type is passed on to each AlbumView that createItemView makes.
     */
    public HorizontalAlbumConfig(Context context, ViewConstant.AlbumViewType albumViewType) {
        super(context, albumViewType);
    }
}
