package com.norlelor.video.app.epg.ui.albumlist.utils;

import android.content.Context;

import com.norlelor.sdk.player.PlayParams;
import com.norlelor.tvapi.vrs.model.ChannelLabel;
import com.norlelor.video.app.epg.androidtv.AndroidTVUtils;
import com.norlelor.video.app.epg.ui.albumlist.launcher.AlbumListLauncher;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.album.EpgAlbumItem;

/** Opens what an album list item or a clicked label points to. */
public class ItemClickUtils {
    /** Opens the item's page, tagged with where it was opened from and the buy source. */
    public static void onItemClick(Context context, EpgAlbumItem item, String title, String from, String buySource,
                                   PlayParams playParams) {
        AlbumListLauncher.launch(context, item, title, from, buySource, playParams);
    }

    /** Opens the label's video, album or play list, tagged with the page it was clicked from. */
    public static void onLabelClick(Context context, ChannelLabel label, String title, String from, String buySource, PlayParams playParams) {
        AndroidTVUtils.openDetailOrPlay(context, label, from, 0, false, true);
    }
}
