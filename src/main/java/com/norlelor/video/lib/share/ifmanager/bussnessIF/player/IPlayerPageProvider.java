package com.norlelor.video.lib.share.ifmanager.bussnessIF.player;

import android.content.Context;

import com.norlelor.video.lib.share.common.model.player.AlbumDetailPlayParamBuilder;
import com.norlelor.video.lib.share.common.model.player.BasePlayParamBuilder;

/** Opens the player and album detail pages. */
public interface IPlayerPageProvider {
    void startPlayerPage(Context context, BasePlayParamBuilder builder);

    void startAlbumDetailPage(Context context, AlbumDetailPlayParamBuilder builder);
}
