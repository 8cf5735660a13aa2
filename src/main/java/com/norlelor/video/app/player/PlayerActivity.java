package com.norlelor.video.app.player;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlelor.pingback.IPingbackContext;
import com.norlelor.pingback.PingbackItem;
import com.norlelor.pingback.PingbackStore;
import com.norlelor.sdk.player.IGalaVideoPlayer;
import com.norlelor.sdk.player.IPlayerProfile;
import com.norlelor.sdk.player.ISdkError;
import com.norlelor.sdk.player.OnPlayerStateChangedListener;
import com.norlelor.sdk.player.ScreenMode;
import com.norlelor.sdk.player.SourceType;
import com.norlelor.sdk.player.constants.PlayerIntentConfig2;
import com.norlelor.sdk.player.data.IVideo;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.tvapi.tv3.ApiException;
import com.norlelor.tvapi.tv3.IApiCallback;
import com.norlelor.tvapi.tv3.ITVApi;
import com.norlelor.tvapi.tv3.api.RecommendApi;
import com.norlelor.tvapi.tv3.result.AlbumListResult;
import com.norlelor.tvapi.tv3.result.EpgInfoResult;
import com.norlelor.tvapi.tv3.result.model.EPGData;
import com.norlelor.tvapi.type.PayMarkType;
import com.norlelor.video.app.player.albumdetail.DetailEpisodeList;
import com.norlelor.video.app.player.controller.KeyDispatcher;
import com.norlelor.video.app.player.controller.PlayerControllerManager;
import com.norlelor.video.app.player.feature.PPlayerUpgradeManager;
import com.norlelor.video.app.player.live.LiveDetailOverlay;
import com.norlelor.video.app.player.live.LiveDetailViewPresenter;
import com.norlelor.video.app.player.module.PlayerPage;
import com.norlelor.video.app.player.perftracker.DebugFloatingWindow;
import com.norlelor.video.app.player.ui.overlay.contents.ContentManager;
import com.norlelor.video.app.player.ui.overlay.contents.OverlayContent;
import com.norlelor.video.app.player.ui.config.DefaultConfigProvider;
import com.norlelor.video.app.player.ui.overlay.panels.PlayerErrorPanel;
import com.norlelor.video.app.player.ui.overlay.panels.TopTitlePanel;
import com.norlelor.video.app.player.ui.widget.DetailExitPageDialog;
import com.norlelor.video.app.player.ui.widget.GalaPlayerView;
import com.norlelor.video.app.player.ui.widget.SeekbarCommonSettingController;
import com.norlelor.video.app.player.ui.widget.views.SettingView;
import com.norlelor.video.app.player.utils.ErrorPanelInfoHelper;
import com.norlelor.video.app.player.utils.debug.DebugOptionsCache;
import com.norlelor.video.app.player.utils.monitor.MonitorService;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.chasevideo.ChaseVideoList;
import com.norlelor.video.lib.share.common.model.player.BasePlayParamBuilder;
import com.norlelor.video.lib.share.ifimpl.logrecord.utils.LogRecordUtils;
import com.norlelor.video.lib.share.ifmanager.ServiceManager2;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.player.IPlayerFeatureProxy;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.player.PlayerListenerManager;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.player.profilecreator.AbsPlayerProfileCreator;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter.account.IAccountManager;
import com.norlelor.video.lib.share.pingback.PingbackParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The player page (full screen) and the album detail page (title, description and the video in a
 * window; OK opens the player page). A paid album shows the VIP error panel instead of playing
 * unless the account may watch it. Keys go to the KeyDispatcher's handlers first, then the player.
 * While a video plays, the plugin upgrade restart waits. BACK on the detail page opens its exit dialog, which
 * lists the album's related albums.
 * The detail page has the top action bar (VIP, record, my, check-in); OK on one of its buttons, or on an
 * episode, presses it.
 * MENU on the player page shows the settings tab under the seek bar (BACK or MENU hides it); a play rate
 * chosen there goes to the player.
 * The detail page of a live album is the live detail overlay instead, driven by its presenter.
 */
public class PlayerActivity extends Activity implements OnPlayerStateChangedListener, IPingbackContext {
    public static final String PAGE_PLAYER = "player";
    public static final String PAGE_DETAIL = "detail";
    private static final String TAG = "Player/PlayerActivity";
    /** How many related albums the detail page's exit dialog lists at most. */
    private static final int RELATED_COUNT = 3;

    private GalaPlayerView mPlayerView;
    private PlayerErrorPanel mErrorPanel;
    private View mTopView;
    private TopTitlePanel mTopTitle;
    private IGalaVideoPlayer mPlayer;
    private Album mAlbum;
    /** When the video started (elapsed realtime), 0 before; the play time of this visit runs from it. */
    private long mStartedAt;
    private boolean mDetail;
    private boolean mDestroyed;
    private boolean mResumed;
    /** The pingback items of the page, by key (the live detail page keeps its block here). */
    private final Map<String, PingbackItem> mPingbackItems = new HashMap<String, PingbackItem>();
    /** The settings tab and the layout it sits in, made on the first MENU. */
    private SettingView mSettings;
    private OverlayContent.ItemListener<Integer> mRateListener;
    private RelativeLayout mSettingsLayout;
    private boolean mSettingsShown;
    /** The play rate chosen in the settings tab, in percent. */
    private int mRate = 100;
    /** The detail page's related albums, which its exit dialog lists. */
    private final List<IVideo> mRelated = new ArrayList<IVideo>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAlbum = (Album) getIntent().getSerializableExtra(PlayerIntentConfig2.INTENT_PARAM_ALBUM_INFO);
        mDetail = PAGE_DETAIL.equals(getIntent().getStringExtra(PlayerIntentConfig2.INTENT_PARAM_PAGENAME));
        mPlayerView = new GalaPlayerView(this);
        setContentView(mPlayerView);
        // A detail page opened with the album's id alone (another app's broadcast) shows it once loaded.
        if (mDetail && mAlbum != null && mAlbum.name == null) {
            loadAlbum();
            return;
        }
        showPage();
    }

    /** Loads the album of the page's id from the content server; none when it is unknown. */
    private void loadAlbum() {
        ITVApi.epgInfoApi().callAsync(new IApiCallback<EpgInfoResult>() {
            @Override
            public void onSuccess(EpgInfoResult result) {
                showLoaded(result.data.toAlbum());
            }

            @Override
            public void onException(ApiException e) {
                showLoaded(null);
            }
        }, mAlbum.qpId);
    }

    /** On the main thread: the loaded album goes into the intent, which the page's parts read, and its page shows. */
    private void showLoaded(final Album album) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!mDestroyed) {
                    mAlbum = album;
                    getIntent().putExtra(PlayerIntentConfig2.INTENT_PARAM_ALBUM_INFO, album);
                    showPage();
                }
            }
        });
    }

    /** The page of the album: the live detail, the detail page or the player; the error panel without one. */
    private void showPage() {
        if (mDetail && mAlbum != null) {
            setDetailPingbackItems();
        }
        if (mDetail && mAlbum != null && (mAlbum.isLiveProgram()
                || getIntent().getSerializableExtra(PlayerIntentConfig2.INTENT_PARAM_VIDEO_TYPE) == SourceType.LIVE)) {
            startLiveDetail();
            return;
        }
        if (mDetail && mAlbum != null) {
            TextView info = new TextView(this);
            info.setText(mAlbum.name + (mAlbum.desc == null ? "" : "\n" + mAlbum.desc));
            // Under the top action bar; the page starts on it, UP goes to the bar.
            info.setFocusable(true);
            mPlayerView.addView(info, new FrameLayout.LayoutParams(-2, -2, Gravity.BOTTOM));
            mTopView = getLayoutInflater().inflate(R.layout.player_actionbar_detail_top, mPlayerView, false);
            mPlayerView.addView(mTopView);
            mTopTitle = new TopTitlePanel(mTopView);
            if (mResumed) {
                mTopTitle.register();
            }
            info.requestFocus();
            PingbackParams.put("c1", String.valueOf(mAlbum.chnId));
            PingbackParams.put("qpid", mAlbum.qpId);
            if (mAlbum.isSeries()) {
                new DetailEpisodeList(this, mAlbum).attach(mPlayerView);
            }
            loadRelated();
        }
        mErrorPanel = new PlayerErrorPanel(this);
        // On the detail page the panel is a band at the top, under which the page stays readable.
        mPlayerView.addView(mErrorPanel.getView(), mDetail ? new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER_HORIZONTAL)
                : new FrameLayout.LayoutParams(-1, -1));
        if (mAlbum == null) {
            mErrorPanel.show(ErrorPanelInfoHelper.getCommonStyle(),
                    ErrorPanelInfoHelper.getCommonInfo(getString(R.string.common_player_error)));
            return;
        }
        PayMarkType pay = mAlbum.getPayMarkType();
        if (pay == PayMarkType.VIP_MARK && !isVipAccount()) {
            mErrorPanel.show(ErrorPanelInfoHelper.getVipStyle(), ErrorPanelInfoHelper.getVipInfo());
        } else if (pay == PayMarkType.PAY_ON_DEMAND_MARK || pay == PayMarkType.COUPONS_ON_DEMAND_MARK) {
            // Bought one by one: the billing server has no purchase for this account.
            mErrorPanel.show(ErrorPanelInfoHelper.getVipStyle(),
                    ErrorPanelInfoHelper.getLiveVipInfo(getString(R.string.window_cannot_preview)));
        } else {
            loadAndPlay();
        }
    }

    /** The live detail page: its layout, the overlay showing it and the presenter feeding the overlay. */
    private void startLiveDetail() {
        View root = getLayoutInflater().inflate(com.norlelor.video.lib.share.R.layout.player_live_detail_page, mPlayerView, false);
        mPlayerView.addView(root);
        new LiveDetailViewPresenter(this, new LiveDetailOverlay(this, root, new DefaultConfigProvider()), getIntent()).attach();
    }

    /**
     * The items that the detail page's pingbacks (page show, exit dialog) read: where the page was
     * opened from, this visit's event id, the page and the album.
     */
    private void setDetailPingbackItems() {
        String from = getIntent().getStringExtra(PlayerIntentConfig2.ALBUM_DETAIL_VIEW_FROM);
        String chnId = String.valueOf(mAlbum.chnId);
        setItem("rfr", new PingbackItem("rfr", from == null ? "" : from));
        setItem("album_detail_e", new PingbackItem("e", LogRecordUtils.getEventId()));
        setItem("qtcurl", PingbackStore.PAGE_SHOW.QTCURLTYPE.DETAIL);
        setItem("c1", PingbackStore.PAGE_SHOW.C1TYPE.C1_TYPE(chnId));
        setItem("now_c1", PingbackStore.PAGE_CLICK.NOW_C1TYPE.NOW_C1_TYPE(chnId));
        setItem("qpid", PingbackStore.PAGE_SHOW.QPLDTYPE.QPLD_TYPE(mAlbum.qpId));
        setItem("rpage", PingbackStore.PAGE_CLICK.RPAGETYPE.DETAIL);
        setItem("now_qpid", PingbackStore.PAGE_CLICK.NOW_QPIDTYPE.NOW_QPID_TYPE(mAlbum.qpId));
    }

    /** The page's pingback items, which the parts it hosts (live detail, settings tab) read and update. */
    @Override
    public PingbackItem getItem(String key) {
        return mPingbackItems.get(key);
    }

    @Override
    public void setItem(String key, PingbackItem item) {
        mPingbackItems.put(key, item);
    }

    private static boolean isVipAccount() {
        IAccountManager account = ServiceManager2.getAccountManager();
        return account != null && account.isVip();
    }

    /** Plays once the player plugin is loaded. */
    private void loadAndPlay() {
        final IPlayerFeatureProxy proxy = ServiceManager2.getPlayerFeatureProxy();
        if (proxy.isPlayerPluginReady()) {
            play(proxy);
            return;
        }
        proxy.loadPlayerFeatureAsync(this, new PlayerListenerManager.PlayerListener() {
            @Override
            public void onSuccess() {
                if (!mDestroyed) {
                    play(proxy);
                }
            }

            @Override
            public void onFailed() {
                onError(null, null);
            }

            @Override
            public void onCanceled() {
                finish();
            }
        }, true);
    }

    private void play(IPlayerFeatureProxy proxy) {
        ScreenMode mode = mDetail ? ScreenMode.WINDOWED : ScreenMode.FULLSCREEN;
        LogUtils.d(TAG, "play " + mAlbum.qpId + " " + mode);
        mPlayer = proxy.getPlayerProvider().createVideoPlayer(this, mPlayerView, getIntent().getExtras(), this,
                mode, new ViewGroup.LayoutParams(-1, -1), null, null, null);
    }

    /**
     * The content server's albums related to the page's album become the engine's videos, which the exit dialog lists;
     * the player plugin is loaded for them if the page does not play.
     */
    private void loadRelated() {
        new RecommendApi<AlbumListResult>(AlbumListResult.class).callAsync(new IApiCallback<AlbumListResult>() {
            @Override
            public void onSuccess(AlbumListResult result) {
                IPlayerProfile profile = ServiceManager2.getInterfaceRegistry().get(AbsPlayerProfileCreator.class).createProfile();
                final List<IVideo> videos = new ArrayList<IVideo>();
                for (EPGData epg : result.epg) {
                    videos.add(ServiceManager2.getPlayerFeatureProvider().obtainPlayerFeature().getPlayerProvider()
                            .getPlayerSdk().getVideoItemFactory().createVideoItem(SourceType.COMMON, epg.toAlbum(), profile));
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mRelated.addAll(videos);
                    }
                });
            }

            @Override
            public void onException(ApiException e) {
                LogUtils.d(TAG, "no related albums of " + mAlbum.qpId + ": " + e);
            }
        }, mAlbum.qpId, "", "", "", String.valueOf(mAlbum.chnId), "", "", "", String.valueOf(RELATED_COUNT));
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (KeyDispatcher.getInstance().dispatchKeyEvent(event)) {
            return true;
        }
        if (mPlayer != null && mPlayer.handleKeyEvent(event)) {
            return true;
        }
        if (!mDetail && mPlayer != null && (event.getKeyCode() == KeyEvent.KEYCODE_MENU
                || mSettingsShown && event.getKeyCode() == KeyEvent.KEYCODE_BACK)) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                toggleSettings();
            }
            return true;
        }
        if (mDetail && mTopView != null && (mPlayerView.findFocus() == null || !mPlayerView.findFocus().isClickable())
                && event.getAction() == KeyEvent.ACTION_UP
                && (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER || event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            BasePlayParamBuilder builder = new BasePlayParamBuilder();
            builder.setAlbumInfo(mAlbum);
            builder.setFrom(getIntent().getStringExtra(PlayerIntentConfig2.ALBUM_DETAIL_VIEW_FROM));
            builder.setBuySource(getIntent().getStringExtra(PlayerIntentConfig2.INTENT_PARAM_BUY_SOURCE));
            PlayerPage.getInstance().startPlayerPage(this, builder);
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /** Shows the settings tab with the current rate and focuses it, or hides it. */
    private void toggleSettings() {
        if (mSettingsShown) {
            mSettings.hide();
            mSettingsShown = false;
            return;
        }
        if (mSettings == null) {
            mSettingsLayout = new RelativeLayout(this);
            mPlayerView.addView(mSettingsLayout, -1, -1);
            mSettings = new SeekbarCommonSettingController(mSettingsLayout);
            mRateListener = new OverlayContent.ItemListener<Integer>() {
                @Override
                public void onListChanged() {
                }

                @Override
                public void onItemSelected(Integer rate, int position) {
                }

                @Override
                public void onItemClicked(Integer rate, int position) {
                    LogUtils.d(TAG, "rate " + rate);
                    mRate = rate;
                    mPlayer.setRate(rate);
                }
            };
        }
        // The shown page's listener, also after another page set or cleared its own.
        ContentManager.getInstance().setRateListener(mRateListener);
        mSettings.attach(this, null, false);
        mSettings.show();
        mSettings.setRate(mRate);
        mSettingsLayout.requestFocus();
        mSettingsShown = true;
    }

    /** Leaving the detail page asks first. */
    @Override
    public void onBackPressed() {
        if (mDetail) {
            DetailExitPageDialog dialog = new DetailExitPageDialog(this);
            dialog.setVideos(mRelated);
            dialog.show();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onStart() {
        super.onStart();
        PlayerControllerManager.getInstance().onStarted(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        PlayerControllerManager.getInstance().onResumed(this, 0);
        mResumed = true;
        if (mTopTitle != null) {
            mTopTitle.register();
        }
    }

    @Override
    protected void onPause() {
        PlayerControllerManager.getInstance().onPaused(this);
        mResumed = false;
        if (mTopTitle != null) {
            mTopTitle.unregister();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mDestroyed = true;
        PlayerControllerManager.getInstance().onFinishing(this);
        // The chase-video list keeps the album with the time watched on this visit, also its position (playTime, s).
        if (mStartedAt > 0) {
            ChaseVideoList list = ChaseVideoList.getInstance();
            long watched = SystemClock.elapsedRealtime() - mStartedAt;
            mAlbum.playTime = (int) (watched / 1000);
            list.addChaseVideoData2(mAlbum.qpId, mAlbum.tvQid, System.currentTimeMillis(), mAlbum.order, watched, mAlbum);
            list.saveChaseVideoToLocal2(mAlbum.qpId);
        }
        if (mTopTitle != null) {
            mTopTitle.onDestroy();
        }
        if (mRateListener != null && ContentManager.getInstance().getRateListener() == mRateListener) {
            ContentManager.getInstance().setRateListener(null);
        }
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
            PPlayerUpgradeManager.getInstance().setIsPlaying(false);
        }
        if (DebugOptionsCache.isDevelopMode()) {
            DebugFloatingWindow.getInstance().hide();
            stopService(new Intent(this, MonitorService.class));
        }
        super.onDestroy();
    }

    @Override
    public void onVideoStarted(IVideo video) {
        LogUtils.d(TAG, "onVideoStarted");
        PPlayerUpgradeManager.getInstance().setIsPlaying(true);
        ServiceManager2.getHistoryCacheManager().addHistory(mAlbum);
        if (mStartedAt == 0) {
            mStartedAt = SystemClock.elapsedRealtime();
        }
        // In develop mode the debug overlay shows the stream that plays, the monitor the clock.
        if (DebugOptionsCache.isDevelopMode()) {
            DebugFloatingWindow.getInstance().show();
            startService(new Intent(this, MonitorService.class));
            if (video != null && video.getCurrentBitStream() != null) {
                DebugFloatingWindow.getInstance().updateStreamInfo(video.getCurrentBitStream());
            }
        }
    }

    @Override
    public void onVideoSwitched(IVideo video, int index) {
        LogUtils.d(TAG, "onVideoSwitched " + index);
    }

    /** The player page closes when the last video ends; the detail page stays. */
    @Override
    public void onPlaybackFinished() {
        PPlayerUpgradeManager.getInstance().setIsPlaying(false);
        if (!mDetail) {
            finish();
        }
    }

    @Override
    public boolean onError(IVideo video, ISdkError error) {
        mErrorPanel.show(ErrorPanelInfoHelper.getCommonStyle(),
                ErrorPanelInfoHelper.getCommonInfo(getString(R.string.common_player_error)));
        return true;
    }

    @Override
    public void onAdStarted() {
    }

    @Override
    public void onAdEnd() {
    }

    @Override
    public void onScreenModeSwitched(ScreenMode mode) {
    }
}
