package com.norlelor.video.app.player.live;

import com.norlelor.sdk.player.ScreenMode;
import com.norlelor.sdk.player.data.IVideo;
import com.norlelor.tv.voice.service.AbsVoiceAction;
import com.norlelor.video.app.player.albumdetail.data.AlbumInfo;
import com.norlelor.video.app.player.albumdetail.data.AlbumVideoData;

import java.util.List;

/**
 * The detail page's view as LiveDetailViewPresenter drives it: the data that arrives, the page's
 * events and its activity's lifecycle.
 */
public interface DetailViewCallback {
    void showLoading();

    /** e: the ApiException of the failed load. */
    void showError(Object e);

    void notifyVideoDataCreated(AlbumVideoData data);

    void updateBasicInfo(AlbumInfo albumInfo);

    void updateVIPInfo(AlbumInfo albumInfo);

    void updateFavInfo(AlbumInfo albumInfo);

    void updateEpisodeList(AlbumInfo albumInfo);

    /** data: the cards (a List of CardModel). */
    void updateCardList(Object data);

    void updateCardDataForSourceSwitch(Object data);

    void notifyVideoSwitched(IVideo video);

    void updateTvod(AlbumInfo albumInfo);

    void updateCoupon(AlbumInfo albumInfo);

    void showFullDescPanel(AlbumInfo albumInfo);

    /** switching: true while the switch is under way, false once it is done. */
    void notifyScreenModeSwitched(ScreenMode screenMode, boolean switching);

    void updateAlbumDetailTotally(IVideo video);

    void updateAlbumDetailTrailers(IVideo video);

    void notifyVideoPlayFinished();

    /** Adds the page's voice commands to the list and returns it. */
    List<AbsVoiceAction> getSupportedVoices(List<AbsVoiceAction> actions);

    void onActivityStarted();

    void onActivityResumed(int reason);

    void onActivityFinishing();

    void onActivityPaused();
}
