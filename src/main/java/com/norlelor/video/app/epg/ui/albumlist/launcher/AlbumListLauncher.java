package com.norlelor.video.app.epg.ui.albumlist.launcher;

import android.content.Context;

import com.norlelor.sdk.player.PlayParams;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.lib.share.common.model.player.AlbumDetailPlayParamBuilder;
import com.norlelor.video.lib.share.ifmanager.InterfaceProvider;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.album.EpgAlbumItem;

/**
 * Opens the page of an album list item: the album's detail page.
 */
public class AlbumListLauncher {
    /** Opens the detail page of the item's album, tagged with where it was opened from. */
    public static void launch(Context context, EpgAlbumItem item, String title, String from, String buySource,
                              PlayParams playParams) {
        Album album = item.getData().toAlbum();
        if (title != null) {
            album.tvName = title;
        }
        AlbumDetailPlayParamBuilder builder = new AlbumDetailPlayParamBuilder();
        builder.setAlbumInfo(album).setPlayParam(playParams).setFrom(from).setBuySource(buySource);
        InterfaceProvider.getPlayerPageProvider().startAlbumDetailPage(context, builder);
    }
}
