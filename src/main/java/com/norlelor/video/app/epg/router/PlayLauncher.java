/*
 * Starts the album detail page or the player page for an album, stamping each builder with the
 * current tab source from PingBackUtils.
 */
package com.norlelor.video.app.epg.router;

import android.content.Context;

import com.norlelor.sdk.player.PlayParams;
import com.norlelor.sdk.player.SourceType;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.lib.framework.core.pingback.PingBackUtils;
import com.norlelor.video.lib.share.common.model.player.AlbumDetailPlayParamBuilder;
import com.norlelor.video.lib.share.common.model.player.BasePlayParamBuilder;
import com.norlelor.video.lib.share.ifmanager.InterfaceProvider;

public class PlayLauncher {
    /**
     * The caller's PlayParams and buy source go to the builder as given, and no clear-task flag is
     * set.
     */
    public static void openAlbumDetail(Context context, Album album, String from, PlayParams playParams, String buySource) {
        AlbumDetailPlayParamBuilder builder = new AlbumDetailPlayParamBuilder();
        builder.setAlbumInfo(album);
        builder.setFrom(from);
        builder.setBuySource(buySource);
        builder.setTabSource(PingBackUtils.getTabSrc());
        builder.setPlayParam(playParams);
        InterfaceProvider.getPlayerPageProvider().startAlbumDetailPage(context, builder);
    }

    /**
     * Without PlayParams, a fresh set with the common source type is used, and play order is set
     * only for a series album that is not a source type. Given PlayParams have their from field
     * overwritten on the caller's object; the clear-task flag is then false and play order is
     * always set.
     */
    public static void openPlay(Context context, Album album, String from, PlayParams playParams, String buySource) {
        if (playParams == null) {
            BasePlayParamBuilder builder = new BasePlayParamBuilder();
            PlayParams params = new PlayParams();
            params.sourceType = SourceType.COMMON;
            builder.setPlayParams(params);
            builder.setTabSource(PingBackUtils.getTabSrc());
            builder.setFrom(from);
            builder.setAlbumInfo(album);
            if (album.isSeries() && !album.isSourceType()) {
                builder.setPlayOrder(album.order);
            }
            InterfaceProvider.getPlayerPageProvider().startPlayerPage(context, builder);
            return;
        }
        playParams.from = from;

        BasePlayParamBuilder builder = new BasePlayParamBuilder();
        builder.setPlayParams(playParams);
        builder.setClearTaskFlag(false);
        builder.setBuySource(buySource);
        builder.setTabSource(PingBackUtils.getTabSrc());
        builder.setPlayOrder(album.order);
        builder.setAlbumInfo(album);
        InterfaceProvider.getPlayerPageProvider().startPlayerPage(context, builder);
    }
}
