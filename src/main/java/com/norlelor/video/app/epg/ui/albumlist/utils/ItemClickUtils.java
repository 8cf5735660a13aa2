package com.norlelor.video.app.epg.ui.albumlist.utils;

import android.content.Context;

import com.norlelor.sdk.player.PlayParams;
import com.norlelor.video.app.epg.ui.albumlist.launcher.AlbumListLauncher;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.album.EpgAlbumItem;

/** Opens what an album list item points to. */
public class ItemClickUtils {
    /** Opens the item's page, tagged with where it was opened from and the buy source. */
    public static void onItemClick(Context context, EpgAlbumItem item, String title, String from, String buySource,
                                   PlayParams playParams) {
        AlbumListLauncher.launch(context, item, title, from, buySource, playParams);
    }
}
