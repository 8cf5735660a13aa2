package com.norlelor.video.lib.share.ifmanager.bussnessIF.player;

import android.content.Context;

import com.norlelor.video.lib.share.common.model.player.AlbumDetailPlayParamBuilder;
import com.norlelor.video.lib.share.common.model.player.BasePlayParamBuilder;

/** Opens the player's pages. */
public interface IPlayerPageProvider {

    /** Plays the builder's album full screen. */
    void startPlayerPage(Context context, BasePlayParamBuilder builder);

    /** Opens the album's detail page. */
    void startAlbumDetailPage(Context context, AlbumDetailPlayParamBuilder builder);

    /** Another name of startAlbumDetailPage. */
    void startAlbumDetailPlayerPage(Context context, AlbumDetailPlayParamBuilder builder);

    /** The detail page for a detail builder, else the player page. */
    void startPage(Context context, BasePlayParamBuilder builder);
}
