package com.norlelor.video.app.epg.ui.albumlist.launcher;

import android.content.Context;

import com.norlelor.sdk.player.PlayParams;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.album.EpgAlbumItem;

/**
 * Opens the page of an album list item; hands on to the album list launcher.
 */
public class AlbumListLauncher {
    /** Opens the detail page of the item's album, tagged with where it was opened from. */
    public static void launch(Context context, EpgAlbumItem item, String title, String from, String buySource,
                              PlayParams playParams) {
        com.norlelor.video.app.epg.ui.albumlist.AlbumListLauncher.launch(context, item, title, from, buySource, playParams);
    }
}
