package com.norlelor.video.lib.share.ifmanager.bussnessIF.player;

import android.content.Context;

import com.norlelor.video.lib.framework.core.utils.LogUtils;

import com.norlelor.video.lib.share.common.model.player.AlbumDetailPlayParamBuilder;
import com.norlelor.video.lib.share.common.model.player.BasePlayParamBuilder;
import com.norlelor.video.lib.share.common.model.player.CarouselPlayParamBuilder;
import com.norlelor.video.lib.share.common.model.player.LivePlayParamBuilder;
import com.norlelor.video.lib.share.common.model.player.NewsDetailPlayParamBuilder;

/** Opens the player's pages. */
public interface IPlayerPageProvider {

    /** Plays the builder's album full screen. */
    void startPlayerPage(Context context, BasePlayParamBuilder builder);

    /** Another name of startPlayerPage. */
    void startBasePlayerPage(Context context, BasePlayParamBuilder builder);

    /** Plays the builder's live album full screen. */
    void startLivePlayerPage(Context context, LivePlayParamBuilder builder);

    /** Opens the album's detail page. */
    void startAlbumDetailPage(Context context, AlbumDetailPlayParamBuilder builder);

    /** Another name of startAlbumDetailPage. */
    void startAlbumDetailPlayerPage(Context context, AlbumDetailPlayParamBuilder builder);

    /** The detail page for a detail builder, else the player page. */
    void startPage(Context context, BasePlayParamBuilder builder);

    /** Plays a carousel (live channel) full screen; the player has no carousel page, so it is logged. */
    default void startCarouselPlayerPage(Context context, CarouselPlayParamBuilder builder) {
        LogUtils.w("IPlayerPageProvider", "startCarouselPlayerPage: no carousel page, not found");
    }

    /** Plays the daily news; the player has no news page, so it is logged. */
    default void startNewsDetailPlayerPage(Context context, NewsDetailPlayParamBuilder builder) {
        LogUtils.w("IPlayerPageProvider", "startNewsDetailPlayerPage: no news page, not found");
    }
}
