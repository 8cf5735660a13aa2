package com.norlelor.video.app.player.data;

import android.content.Context;
import android.content.Intent;

import com.norlelor.sdk.player.IPlayerProfile;
import com.norlelor.sdk.player.SourceType;
import com.norlelor.sdk.player.constants.PlayerIntentConfig2;
import com.norlelor.sdk.player.data.IFetchEpisodeListTask;
import com.norlelor.sdk.player.data.IVideo;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.tvapi.tv3.Api;
import com.norlelor.tvapi.tv3.ApiResult;
import com.norlelor.tvapi.tv3.IApiCallback;
import com.norlelor.tvapi.tv3.api.CancelCollectApi;
import com.norlelor.tvapi.tv3.api.UploadCollectApi;
import com.norlelor.video.api.ApiException;
import com.norlelor.video.app.player.albumdetail.data.AlbumInfo;
import com.norlelor.video.app.player.albumdetail.data.AlbumVideoData;
import com.norlelor.video.app.player.albumdetail.data.cache.AlbumDataCache;
import com.norlelor.video.app.player.controller.DataCallbackDispatcher;
import com.norlelor.video.app.player.ui.config.DefaultConfigProvider;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.ThreadUtils;
import com.norlelor.video.lib.share.ifmanager.ServiceManager2;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.player.IPlayerFeatureProxy;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.player.PlayerListenerManager;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.player.profilecreator.AbsPlayerProfileCreator;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter.account.IAccountManager;

/**
 * The data of a detail page: the album of its intent and the plugin's video of it. It tells the page
 * through DataCallbackDispatcher: 1 loading, 2 error (an ApiException), 4 the album and video made
 * (AlbumVideoData), then 5 the basic info and 6 the VIP info (AlbumInfo); 7 the favourite state
 * (AlbumInfo) after the user changed it; 9 the episodes of a series or programme album (AlbumInfo).
 */
public class PlayDataManager {
    private static final String TAG = "Detail/Data/PlayDataManager";
    private final Context context;
    private final Intent intent;
    private AlbumInfo albumInfo;
    private IVideo currentVideo;
    private boolean stopped;

    /** video: the video to show first; null for the video of the intent's album. */
    public PlayDataManager(Context context, IVideo video, Intent intent) {
        this.context = context;
        this.intent = intent;
        this.currentVideo = video;
    }

    /** Shows loading, loads the player plugin if needed, then makes the album and its video. */
    public void loadData() {
        stopped = false;
        DataCallbackDispatcher.getInstance().dispatch(context, 1, null);
        final IPlayerFeatureProxy proxy = ServiceManager2.getPlayerFeatureProxy();
        if (proxy.isPlayerPluginReady()) {
            createVideoData(proxy);
            return;
        }
        proxy.loadPlayerFeatureAsync(context, new PlayerListenerManager.PlayerListener() {
            @Override
            public void onSuccess() {
                if (!stopped) {
                    createVideoData(proxy);
                }
            }

            @Override
            public void onFailed() {
                if (!stopped) {
                    DataCallbackDispatcher.getInstance().dispatch(context, 2, new ApiException("player plugin not loaded"));
                }
            }

            @Override
            public void onCanceled() {
            }
        }, true);
    }

    private void createVideoData(IPlayerFeatureProxy proxy) {
        Album album = (Album) intent.getSerializableExtra(PlayerIntentConfig2.INTENT_PARAM_ALBUM_INFO);
        if (album == null) {
            DataCallbackDispatcher.getInstance().dispatch(context, 2, new ApiException("no album"));
            return;
        }
        SourceType sourceType = (SourceType) intent.getSerializableExtra(PlayerIntentConfig2.INTENT_PARAM_VIDEO_TYPE);
        if (sourceType == null) {
            sourceType = album.isLiveProgram() ? SourceType.LIVE : SourceType.COMMON;
        }
        AlbumDataCache.getInstance().putAlbum(album);
        albumInfo = new AlbumInfo(album);
        if (currentVideo == null) {
            IPlayerProfile profile = ServiceManager2.getInterfaceRegistry().get(AbsPlayerProfileCreator.class).createProfile();
            currentVideo = proxy.getPlayerProvider().getPlayerSdk().getVideoItemFactory().createVideoItem(sourceType, album, profile);
        }
        LogUtils.d(TAG, "createVideoData " + album.qpId + " " + sourceType);
        DataCallbackDispatcher.getInstance().dispatch(context, 4, new AlbumVideoData(albumInfo, currentVideo, sourceType));
    }

    /** The page shows the album and video: their basic and VIP info follow, then a series' or programme album's episodes (9). */
    public void onVideoDataCreated() {
        notifyAlbumInfo();
        final AlbumInfo info = albumInfo;
        if (info.getAlbum().isSeries() || info.getAlbum().isSourceType()) {
            ThreadUtils.execute(new Runnable() {
                @Override
                public void run() {
                    fetchEpisodes(info);
                    if (!stopped) {
                        DataCallbackDispatcher.getInstance().dispatch(context, 9, info);
                    }
                }
            });
        }
    }

    /** Reads the album's episodes through the engine into its info, on the calling thread. */
    public static void fetchEpisodes(AlbumInfo info) {
        Album album = info.getAlbum();
        IFetchEpisodeListTask task = ServiceManager2.getPlayerFeature().getPlayerProvider()
                .getFetchEpisodeTaskFactory().getInstance(album.qpId, info.getTvCount());
        info.setEpisodes(task.getFullEpisodeList(album, new DefaultConfigProvider().getEpisodeListOption(),
                info.isVipAuthorized()), task.getTotal());
    }

    /** Sends the album's info again (after a resume the account may have changed). */
    public void refresh() {
        if (albumInfo != null) {
            notifyAlbumInfo();
        }
    }

    private void notifyAlbumInfo() {
        IAccountManager account = ServiceManager2.getAccountManager();
        boolean vipAlbum = currentVideo != null && currentVideo.isAlbumVip();
        // A title bought one by one (or with a coupon) waits for the billing server's answer.
        albumInfo.setVipAuthorized(!albumInfo.getAlbum().isSinglePay() && !albumInfo.getAlbum().isCoupon()
                && (!vipAlbum || (account != null && account.isVip())));
        DataCallbackDispatcher.getInstance().dispatch(context, 5, albumInfo);
        DataCallbackDispatcher.getInstance().dispatch(context, 6, albumInfo);
    }

    /** totally: the page shows the new video's album as a whole (its info is sent again). */
    public void switchVideo(IVideo video, boolean totally) {
        LogUtils.d(TAG, "switchVideo " + video + " totally=" + totally);
        currentVideo = video;
        if (totally && video.getAlbum() != null) {
            albumInfo = new AlbumInfo(video.getAlbum());
            notifyAlbumInfo();
        }
    }

    /**
     * The favourite button of a signed-in user, with the album's current state: removes a favoured
     * album from the account's favourites on the server or adds it, then sends the new state.
     */
    public void onPayClicked(final boolean favored) {
        final AlbumInfo info = albumInfo;
        if (info == null) {
            return;
        }
        final Album album = info.getAlbum();
        final Api<ApiResult> api = favored ? new CancelCollectApi<ApiResult>(ApiResult.class)
                : new UploadCollectApi<ApiResult>(ApiResult.class);
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                // Cookie, subType (1: a whole album), album id, channel.
                api.callSync(new IApiCallback<ApiResult>() {
                    @Override
                    public void onSuccess(ApiResult result) {
                        info.setFavored(!favored);
                        DataCallbackDispatcher.getInstance().dispatch(context, 7, info);
                    }

                    @Override
                    public void onException(com.norlelor.tvapi.tv3.ApiException e) {
                        LogUtils.d(TAG, "favourite change from " + favored + " failed " + e);
                    }
                }, ServiceManager2.getAccountManager().getAuthCookie(), "1", album.qpId, String.valueOf(album.chnId));
            }
        });
    }

    /** A load that failed is tried again when the network comes back. */
    public void onNetworkConnected() {
        if (albumInfo == null) {
            loadData();
        }
    }

    public IVideo getCurrentVideo() {
        return currentVideo;
    }

    /** Answers still coming are dropped. */
    public void stopLoading() {
        stopped = true;
    }

    public void release() {
        albumInfo = null;
        currentVideo = null;
    }
}
