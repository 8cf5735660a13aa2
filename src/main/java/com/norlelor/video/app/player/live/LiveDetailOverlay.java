/*
 * Drives the live-program detail screen. It takes album and video data through its callback
 * methods, builds a header content view on the card grid, and shows the program's live state: a
 * countdown before it starts, a preview player window or cover image while on air, and a finished
 * notice afterwards. notifyVideoDataCreated must run before most other methods, because they use
 * the header content, play window and bottom panel it creates. Lifecycle calls, screen-mode
 * switches and key events are forwarded to that header content. Page-show pingbacks reuse the
 * block item stored on the pingback context, and the live status sits in a static field shared by
 * all instances.
 */
package com.norlelor.video.app.player.live;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlelor.pingback.IPingbackContext;
import com.norlelor.pingback.PingbackFactory;
import com.norlelor.pingback.PingbackItem;
import com.norlelor.pingback.PingbackStore;
import com.norlelor.sdk.player.PlayParams;
import com.norlelor.sdk.player.ScreenMode;
import com.norlelor.sdk.player.SourceType;
import com.norlelor.sdk.player.data.IVideo;
import com.norlelor.tv.voice.service.AbsVoiceAction;
import com.norlelor.tv.voice.service.KeyWordType;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.api.ApiException;
import com.norlelor.video.app.player.R;
import com.norlelor.video.app.player.albumdetail.data.AlbumInfo;
import com.norlelor.video.app.player.albumdetail.data.AlbumVideoData;
import com.norlelor.video.app.player.albumdetail.data.cache.AlbumDataCache;
import com.norlelor.video.app.player.albumdetail.ui.overlay.ErrorView;
import com.norlelor.video.app.player.albumdetail.ui.overlay.panels.FullDescPanel;
import com.norlelor.video.app.player.controller.KeyDispatcher;
import com.norlelor.video.app.player.controller.KeyEventHandler;
import com.norlelor.video.app.player.controller.PlayerControllerManager;
import com.norlelor.video.app.player.data.PlayerDataKeys;
import com.norlelor.video.app.player.live.callback.LiveDetailCallback;
import com.norlelor.video.app.player.stats.pingback.PingbackBlockBuilder;
import com.norlelor.video.app.player.ui.config.ConfigProvider;
import com.norlelor.video.app.player.ui.overlay.panels.PlayWindowPanel;
import com.norlelor.video.app.player.ui.widget.views.CountdownView;
import com.norlelor.video.app.player.ui.widget.views.LiveCountdownView;
import com.norlelor.video.app.player.utils.ConcurrentPlayerController;
import com.norlelor.video.app.player.utils.AlbumDescUtils;
import com.norlelor.video.app.player.utils.ImageLoaderUtils;
import com.norlelor.video.lib.framework.core.utils.DeviceUtils;
import com.norlelor.video.lib.framework.core.utils.ListUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.data.albumprovider.AlbumProvider;
import com.norlelor.video.lib.share.data.albumprovider.model.QLayoutKind;
import com.norlelor.video.lib.share.data.albumprovider.model.Tag;
import com.norlelor.video.lib.share.data.albumprovider.base.AlbumDataCallback;
import com.norlelor.video.lib.share.data.albumprovider.base.AlbumListRequest;
import com.norlelor.video.lib.share.ifimpl.multisubject.MultiSubjectVGridView;
import com.norlelor.video.lib.share.ifimpl.ucenter.account.model.UserAccountInfo;
import com.norlelor.video.lib.share.ifmanager.InterfaceProvider;
import com.norlelor.video.lib.share.ifmanager.ServiceManager;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.albumlist.ErrorKind;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.appdownload.AppDownloadManager;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data.ItemPlayData;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data.model.CardModel;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data.model.ItemDataType;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data.model.ItemModel;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.multisubject.IMultiSubjectInfoModel;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.voice.VoiceActionFactory;
import com.norlelor.video.lib.share.project.ProjectManager;
import com.norlelor.video.lib.share.utils.AlbumUtils;
import com.norlelor.video.lib.share.utils.ResUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the key handler registered with KeyDispatcher and as the detail view callback. It
 * holds the views and panels obtained from the header content, so they are null until the first
 * notifyVideoDataCreated call.
 */
public class LiveDetailOverlay implements KeyEventHandler, DetailViewCallback {
    // 1: not started yet, 2: live, 3: finished
    public static int mCurLiveStatus = 1;
    private MultiSubjectVGridView cardGridView;
    private Context context;
    /**
     * Starts as WINDOWED and is replaced only at the end of notifyScreenModeSwitched, or early on
     * its error path. The comparisons inside that method therefore see the previous mode.
     */
    private ScreenMode screenMode = ScreenMode.WINDOWED;
    /**
     * True between onActivityResumed and onActivityPaused. While it is true, an on-air program
     * starts playing in the window; otherwise the existing player window is only refreshed.
     */
    private boolean resumed = false;
    /**
     * Reset to 0 whenever the basic info cards are hidden, either for the description panel or on
     * switching to fullscreen.
     */
    private int detailFocusIndex = 0;
    private boolean isTrailerPlayable = true;
    /**
     * Grid row that had focus when the screen went fullscreen. It falls back to 1 when no row can
     * be found.
     */
    private int lastFocusRow = 1;
    /**
     * Set from outside through setAppDownloadComplete and consumed once, on the next successful
     * screen-mode switch.
     */
    private boolean appDownloadPending = false;
    private PlayWindowPanel playWindowPanel = null;
    private ImageView albumImageView = null;
    private TextView liveStateView = null;
    private LiveBasicInfoPanel liveBasicInfoPanel = null;
    private LiveCountdownView countdownView = null;
    /**
     * No-op focus listeners handed to the header content on every data update.
     */
    LiveCtrlButtonPanel.FocusListener ctrlButtonFocusListener = new LiveCtrlButtonPanel.FocusListener() {
        @Override
        public void onFocusChanged(View view, boolean hasFocus) {}
    };
    PlayWindowPanel.PlayWindowFocusListener playWindowFocusListener = new PlayWindowPanel.PlayWindowFocusListener() {
        @Override
        public void onFocusChanged(View view, boolean hasFocus) {}
    };

    private View rootView;
    private AlbumInfo albumInfo;
    private IVideo currentVideo;
    private LiveBasicInfoContent basicInfoContent;
    private LiveBottomPanel bottomPanel;
    private IMultiSubjectInfoModel subjectInfoModel;
    /**
     * Undoes what showFullDescPanel does: it dismisses the panel, gives focus back to the basic
     * info, stores a fresh block pingback item, posts a page-show pingback, and shows the basic
     * info cards again.
     */
    private FullDescPanel.OnDismissListener fullDescCallback = new FullDescPanel.OnDismissListener() {
        @Override
        public void onDismiss() {
            getFullDescriptionPanel().dismiss();
            basicInfoContent.setDefaultFocus();
            pingbackContext.setItem("block", new PingbackItem("block", PingbackBlockBuilder.build(albumInfo)));
            sendDetailPageShowPingback();
            if (basicInfoContent.isEquityShow()) {
            }
            basicInfoContent.updateVisibility(true, false, true);
            basicInfoContent.checkBasicCardVisible(true);
        }
    };
    private ConfigProvider playerConfig;
    /**
     * Receives events from the bottom panel. Only a video switch has an effect; the other
     * callbacks just log.
     */
    private LiveDetailCallback liveBottomCallback = new LiveDetailCallback() {
        @Override
        public void onVideoSwitched(IVideo video) {
            if (LogUtils.mIsDebug)
                LogUtils.d(logTag, ">> onRecommendClick");
            // Opens the chosen video with the activity intent saved by createIntentModel. This
            // listener is attached only after that method has run in notifyVideoDataCreated, so
            // the intent is set by the time it fires.
            LiveDetailItemUtils.onItemClicked(context, intent, video);

            LogUtils.d(logTag, "KeyDispatcher.instance().unregister");
            // Drops this overlay's key handling and releases the player controller, because the
            // chosen video takes over.
            KeyDispatcher.getInstance().unregister(controllerListener);
            PlayerControllerManager.getInstance().release(context);
        }

        @Override
        public void onVideoLoaded(IVideo vi) {
            if (LogUtils.mIsDebug)
                LogUtils.d(logTag, "onEpisodeClick video=" + vi.toStringBrief());
        }

        @Override
        public void onVideoPlayFinished(IVideo videoInfo) {
            if (LogUtils.mIsDebug)
                LogUtils.d(logTag, "onSuperAlbumClick, video=" + videoInfo.toStringBrief());
        }

        @Override
        public void onEventType(int eventType) {
            if (LogUtils.mIsDebug)
                LogUtils.d(logTag, ">> onCardAdded, type=" + eventType);
        }
    };
    /**
     * Holds this overlay itself, assigned in the constructor, so the bottom-panel callback can
     * unregister it from KeyDispatcher.
     */
    private KeyEventHandler controllerListener;
    private FullDescPanel fullDescPanel;
    private Intent intent;
    private IPingbackContext pingbackContext;
    private ArrayList<Album> recommendAlbums;
    private ErrorView errorView;
    /**
     * Built with the no-argument Handler constructor, so it is bound to the looper of the thread
     * that creates the overlay. Message 0 pushes the current live status to the basic info panel.
     * Message 1 forces the finished state: it shows the finished text, sets status 3 and hides the
     * play window's video parent. onActivityFinishing clears all pending messages.
     */
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Both the panel and the video are set only after notifyVideoDataCreated, so a
                    // message that arrives earlier is ignored.
                    if (liveBasicInfoPanel != null && currentVideo != null) {
                        LiveDetailOverlay.this.liveBasicInfoPanel.updateLiveStatus(mCurLiveStatus, currentVideo);
                    }
                    break;
                case 1:
                    liveStateView.setText(context.getString(R.string.live_program_finished));
                    liveStateView.setVisibility(View.VISIBLE);
                    LiveDetailOverlay.mCurLiveStatus = 3;
                    playWindowPanel.getPlayerView().getVideoViewParent().setVisibility(View.INVISIBLE);
                    if (liveBasicInfoPanel != null) {
                        liveBasicInfoPanel.updateLiveStatus(mCurLiveStatus, currentVideo);
                    }

                    break;
                default:
                    super.handleMessage(msg);
            }
        }
    };
    private final String logTag;
    private TextView loadingView;

    /**
     * The context is cast to IPingbackContext here and to Activity in createIntentModel, so it
     * must be both. The overlay registers itself for key events at once; onActivityFinishing or a
     * bottom-panel video switch removes it again.
     */
    public LiveDetailOverlay(Context context, View rootView, ConfigProvider playerConfig) {
        logTag = ("Detail/UI/LiveDetailOverlay@" + Integer.toHexString(hashCode()));
        this.context = context;
        this.rootView = rootView;
        this.playerConfig = playerConfig;
        // Read once here and again on every setupLiveViews call, so a config change takes effect
        // on the next live-state refresh.
        isTrailerPlayable = this.playerConfig.isWindowPlayEnabled();
        pingbackContext = ((IPingbackContext) this.context);
        initViews();
        KeyDispatcher.getInstance().register(this);
        controllerListener = this;
    }

    private void initViews() {
        cardGridView = (MultiSubjectVGridView) rootView.findViewById(R.id.detail_content);
    }

    /**
     * Inflates a fresh loading label on each call and adds it to the root. The layout params are
     * WRAP_CONTENT in both directions, and gravity 17 is Gravity.CENTER.
     */
    @Override
    public void showLoading() {
        LogUtils.d(logTag, ">> showLoading");
        ViewGroup parent = (ViewGroup) rootView;
        loadingView = ((TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.share_cardlist_loading, null));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-2, -2);
        params.gravity = 17;
        loadingView.setLayoutParams(params);
        parent.addView(loadingView);
        ((AnimationDrawable) loadingView.getCompoundDrawables()[0]).start();
    }

    @Override
    public void notifyVideoDataCreated(AlbumVideoData data) {
        albumInfo = data.getAlbumInfo();
        IVideo video = data.getVideo();
        currentVideo = video;
        // The cached album, when present, gets the same play order as the album info, so both
        // agree on the current episode.
        Album album = AlbumDataCache.getInstance().getAlbum(albumInfo.getAlbum().qpId);
        if (null != album) {
            album.order = video.getPlayOrder();
        }
        albumInfo.setPlayOrder(video.getPlayOrder());
        albumInfo.getAlbum().tvQid = (video.getTvId());
        // The loading label is removed exactly once; later calls see null and skip this step.
        if (loadingView != null) {
            ((ViewGroup) rootView).removeView(loadingView);
            loadingView = null;
        }

        if (basicInfoContent == null) {
            basicInfoContent = new LiveBasicInfoContent(context, rootView, playerConfig);
            // The basic info is the grid's first row; its panels look up their views in the root.
            cardGridView.setHeaderView(basicInfoContent);
            basicInfoContent.setPlayerConcurrent(new ConcurrentPlayerController(context));
        }
        LogUtils.d(logTag, ">> mBasicInfoContent " + basicInfoContent.getRootView());
        basicInfoContent.setFocusChangeLister(ctrlButtonFocusListener, playWindowFocusListener);
        basicInfoContent.setPlayParamsSourceType(data.getSourceType());
        basicInfoContent.setAlbumInfo(albumInfo);
        basicInfoContent.setSelection(video);
        basicInfoContent.getView();
        ViewGroup.LayoutParams params = basicInfoContent.getLayoutParams();
        int width = params.width;
        int height = params.height;
        // Also stores the activity intent in a field, which the bottom-panel callback later needs.
        subjectInfoModel = createIntentModel();
        basicInfoContent.show();
        // On a repeat data update while the activity is already resumed, the resume hook and
        // default focus are applied again, because onActivityResumed will not run a second time.
        if (resumed) {
            basicInfoContent.onActivityResumed(0);
            basicInfoContent.setDefaultFocus();
        }
        // These panels must be fetched before setupLiveViews, because the live-state code drives
        // playWindowPanel directly.
        liveBasicInfoPanel = basicInfoContent.getLiveBasicInfoPanelInstance();
        playWindowPanel = basicInfoContent.getPlayWindowPanelInstance();
        setupLiveViews(video);
        playWindowPanel.setPlayWindowListener(new PlayWindowPanel.PlayWindowListener() {
        });
        bottomPanel = basicInfoContent.getLiveBottomPanelInstance();
        bottomPanel.addPanelListener(liveBottomCallback);
        // Recommendations are fetched only for a live video that has none yet and whose album
        // carries a live-collection value. The album's name and channel id are passed as tag name
        // and channel.
        if ((video != null
                && video.isLive()
                && video.getRecommendations().isEmpty()
                && !StringUtils.isEmpty(video.getAlbum().tv_livecollection))) {
            LogUtils.d(logTag, "<< detailAlbum.tv_livecollection is not empty tv_livecollection="
                    + video.getAlbum().tv_livecollection);

            loadTagRecommendations(video, "421020402", video.getAlbum().name,
                    Integer.toString(video.getAlbum().chnId));
        }
    }

    @Override
    public void updateCardList(Object data) {
        if (LogUtils.mIsDebug) {
            LogUtils.d(this.logTag, ">> updateCardList data ");
        }

        if ((data != null)
                && (!ListUtils.isEmpty((List) data))) {
        }
    }

    /**
     * Builds the info model used when a recommendation is clicked. For example, a "from" extra of
     * "openAPI_home" or "detailplayer_exit" gives "openAPI_detail", while a missing or any other
     * value gives "detail". A missing buy_source extra leaves the buy source empty.
     */
    private IMultiSubjectInfoModel createIntentModel() {
        String buySource = "";
        String from = "detail";
        IMultiSubjectInfoModel model = ServiceManager.createMultiSubjectInfoModel();

        // Saved in a field for the bottom-panel callback. The cast requires the context to be an
        // Activity.
        intent = ((Activity) context).getIntent();

        String fromStr = intent.getStringExtra("from");

        if (null == fromStr) {
            fromStr = "";
        }
        if ((fromStr.startsWith("openAPI")) || (fromStr.equals("detailplayer_exit")))
            from = "openAPI_detail";
        else {
            from = "detail";
        }

        String buySourceStr = intent.getStringExtra("buy_source");
        if (null != buySourceStr) {
            buySource = buySourceStr;
        }

        model.setFrom(from);
        model.setBuysource(buySource);
        model.setItemId("");
        model.setPlayType("");
        LogUtils.d(logTag, ">> createIntentModel buySource=" + buySourceStr + ", from=" + from + " ");
        return model;
    }

    @Override
    public void updateBasicInfo(AlbumInfo basicInfo) {
        if (LogUtils.mIsDebug) {
            LogUtils.d(logTag, ">> " + "updateBasicInfo" + " " + basicInfo);
        }

        if (LogUtils.mIsDebug) {
            LogUtils.d(logTag, ">> " + "updateBasicInfo" + " albumInfo.getAlbum().type " + basicInfo.getAlbum().type);
        }

        pingbackContext.setItem("block", new PingbackItem("block", PingbackBlockBuilder.build(basicInfo)));

        basicInfoContent.notifyBasicInfoReady(basicInfo);
    }

    @Override
    public void updateVIPInfo(AlbumInfo albumInfo) {
        LogUtils.d(logTag, ">> " + "updateVIPInfo" + " " + albumInfo);
        basicInfoContent.notifyVIPInfoReady();

        pingbackContext.setItem("block", new PingbackItem("block", PingbackBlockBuilder.build(albumInfo)));

        if (null != screenMode) {
            if (screenMode == ScreenMode.WINDOWED) {
                sendDetailPageShowPingback();
            }
        }
    }

    @Override
    public void updateCoupon(AlbumInfo albumInfo) {
        LogUtils.d(logTag, ">> " + "updateCoupon" + " " + albumInfo);
        basicInfoContent.notifyCouponReady();
    }

    @Override
    public void updateTvod(AlbumInfo albumInfo) {
        LogUtils.d(logTag, ">> " + "updateTvod" + " " + albumInfo);
        basicInfoContent.notifyTvodReady();
    }

    @Override
    public void updateFavInfo(AlbumInfo favInfo) {
        LogUtils.d(logTag, ">> " + "updateFavInfo" + " " + favInfo);
        basicInfoContent.notifyFavInfoReady(favInfo);
    }

    @Override
    public void updateEpisodeList(AlbumInfo albumInfo) {
        LogUtils.d(logTag, ">> " + "updateEpisodeList" + " " + albumInfo);
        if (null != albumInfo) {
            basicInfoContent.setEpisodeList(albumInfo);

        }
    }

    @Override
    public void showFullDescPanel(AlbumInfo albumInfo) {
        getFullDescriptionPanel().show(AlbumDescUtils.getDescTitle(albumInfo), AlbumDescUtils.getDescText(albumInfo), AlbumDescUtils.getDescExtra(albumInfo), basicInfoContent.getDetailDescRealCount());

        basicInfoContent.updateVisibility(false, false, true);
        basicInfoContent.checkBasicCardVisible(false);

        detailFocusIndex = 0;
    }


    private void showMainView() {
        LogUtils.d(logTag, ">> showMainView ");
    }

    @Override
    public void notifyVideoSwitched(IVideo video) {
        LogUtils.d(logTag, ">> " + "notifyVideoSwitched" + " video " + video);

        if (null == video) {
            LogUtils.d(logTag, "notifyVideoSwitched, error, video is null!!!");
            return;
        }

        basicInfoContent.setSelection(video);
        eraseTrailersPlayIcon();
        bottomPanel.setVideo(video);
    }

    @Override
    public void notifyScreenModeSwitched(ScreenMode screenMode, boolean error) {
        LogUtils.d(logTag, "notifyScreenModeSwitched " + screenMode + " isError " + error + "mCurScreenMode" + this.screenMode);
        basicInfoContent.notifyScreenModeSwitched(screenMode, error);
        if (error) {
            this.screenMode = screenMode;
            basicInfoContent.updateVisibility(true, false, false);

            eraseTrailersPlayIcon();
            return;
        }

        if (ScreenMode.FULLSCREEN == screenMode) {
            LogUtils.d(logTag, ">> hideMainView ");
            // Records which grid row held focus so it can be restored later. A missing focus or a
            // parent outside the grid throws, and the catch falls back to row 1.
            if (isMainViewHidden()) {
                View focusView = rootView.findFocus();
                try {
                    lastFocusRow = cardGridView.getViewPosition((View) focusView.getParent());
                } catch (Exception e) {
                    lastFocusRow = 1;
                }
                LogUtils.d(logTag, "lastcRow =  " + lastFocusRow);
            } else {
                lastFocusRow = 1;
            }

            rootView.clearFocus();
            // Compares against the previous mode: the cards are hidden and the focus index reset
            // only when leaving windowed mode.
            if (this.screenMode == ScreenMode.WINDOWED) {
                basicInfoContent.updateVisibility(false, false, false);

                basicInfoContent.checkBasicCardVisible(false);
                detailFocusIndex = 0;
            }

        } else {
            // On returning from fullscreen, the cards are shown again and a page-show pingback is
            // posted, because the page becomes visible again.
            if (ScreenMode.FULLSCREEN == this.screenMode) {
                basicInfoContent.updateVisibility(!isMainViewHidden(), false, false);

                basicInfoContent.checkBasicCardVisible(!isMainViewHidden());
                pingbackContext.setItem("block", new PingbackItem("block", PingbackBlockBuilder.build(albumInfo)));
                sendDetailPageShowPingback();

                LogUtils.d(logTag, "notifyScreenModeSwitched(): isEquityShow -> " + basicInfoContent.isEquityShow());
                if (basicInfoContent.isEquityShow()) {

                }
            }

            showMainView();

        }
        // Assigned only after both branches, which rely on this.screenMode still holding the old
        // mode.
        this.screenMode = screenMode;
        // A pending install is handled once after a successful switch, and the flag is cleared
        // first so it never repeats.
        if (appDownloadPending) {
            appDownloadPending = false;
            AppDownloadManager appManager = ServiceManager.getAppDownloadManager();
            if (appManager != null) {
                appManager.handlePendingInstall();
            }
        }
    }

    @Override
    public void notifyVideoPlayFinished() {
        basicInfoContent.notifyPlayFinished();
        eraseTrailersPlayIcon();
    }

    @Override
    public void showError(Object e) {
        LogUtils.d(logTag, ">> " + "showError" + ", e=" + e);
        ((ViewGroup) rootView).removeAllViews();
        errorView = null;
        InterfaceProvider.getErrorHelper().showError(ResUtils.getContext(), getErrorView().getContentView(), ErrorKind.SHOW_QR, (ApiException) e);
        getErrorView().show();
    }

    /**
     * Lazily inflates the error layout and adds it to the root. The result is cached until
     * showError resets it.
     */
    private ErrorView getErrorView() {
        LogUtils.d(logTag, ">> getErrorView");
        if (this.errorView == null) {
            View errorLayout = LayoutInflater.from(rootView.getContext()).inflate(R.layout.player_detail_error_view, null);
            ((ViewGroup) rootView).addView(errorLayout);
            errorView = new ErrorView(errorLayout);
        }
        return this.errorView;
    }

    /**
     * Created on first use. Because the dismiss listener is attached only here, every path to the
     * panel goes through this method.
     */
    private FullDescPanel getFullDescriptionPanel() {
        LogUtils.d(logTag, ">> " + "getFullDescriptionPanel");
        if (fullDescPanel == null) {
            fullDescPanel = new FullDescPanel(rootView);
            fullDescPanel.setOnDismissListener(fullDescCallback);
        }
        return fullDescPanel;
    }

    private boolean isMainViewHidden() {
        return false;
    }

    @Override
    public List<AbsVoiceAction> getSupportedVoices(List<AbsVoiceAction> list) {
        if (screenMode == ScreenMode.WINDOWED) {
            list = buildVoiceActions(list);
        }
        return basicInfoContent != null ? basicInfoContent.getPlayerSupportedVoices(list) : list;
    }

    @Override
    public void updateCardDataForSourceSwitch(Object obj) {

    }

    /**
     * Adds one ordinal command per recommended item and, when the item has a title, also a
     * fuzzy-matched title command. For example, three titled items yield six actions, and item
     * index 0 gets the spoken ordinal 1.
     */
    private List<AbsVoiceAction> buildVoiceActions(List<AbsVoiceAction> actionList) {
        List<ItemModel> recommendItemModels = getRecommendItems();
        if (!ListUtils.isEmpty(recommendItemModels)) {
            VoiceActionFactory factory = ServiceManager.getVoiceActionFactory();
            int size = recommendItemModels.size();
            for (int i = 0; i < size; i++) {
                ItemModel recommendModel = recommendItemModels.get(i);
                if (!StringUtils.isEmpty("" + i)) {
                    actionList.add(factory.createVoiceAction("第" + (i + 1) + "個", new RecommendRunnable(recommendModel), KeyWordType.RESERVED));
                }
                if (!StringUtils.isEmpty(recommendModel.getTitle())) {
                    actionList.add(factory.createVoiceAction(recommendModel.getTitle(), new RecommendRunnable(recommendModel), KeyWordType.FUZZY));
                }
            }
        }
        return actionList;
    }

    /**
     * Returns an empty list, never null, when no visible trailer card exists.
     */
    private List<ItemModel> getRecommendItems() {
        List<ItemModel> recommendList = new ArrayList<ItemModel>();
        CardModel trailerCard = getTrailerCard();
        if (trailerCard != null) {
            recommendList = trailerCard.getItemModelList();
        }
        return recommendList;
    }

    /**
     * Finds the first card whose title is the trailer title. It keeps the card only if its grid
     * row is visible, where the row is the list index plus 1 because the header occupies the first
     * row; for example, a card at index 2 is checked at row 3.
     */
    private CardModel getTrailerCard() {
        CardModel card = null;
        List<CardModel> cardList = cardGridView.getData();
        if (cardList != null) {
            for (CardModel cardModel : cardList) {
                if (PlayerDataKeys.TRAILER_CARD_TITLE.equals(cardModel.getTitle())) {
                    card = cardModel;
                    int position = cardList.indexOf(cardModel);
                    if (!cardGridView.isViewVisible(position + 1, true, 0, 0)) {
                        card = null;
                    }
                    break;
                }
            }
        }

        return card;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return ((fullDescPanel != null) && (this.fullDescPanel.dispatchKeyEvent(event))) || ((this.basicInfoContent != null) && (this.basicInfoContent.handleKeyEvent(event)));
    }

    @Override
    public void onActivityResumed(int reason) {
        LogUtils.d(logTag, ">> " + "onActivityResumed" + ", mCurScreenMode=" + screenMode);
        if (cardGridView != null) {
            if (screenMode == ScreenMode.WINDOWED) {
                cardGridView.setVisibility(View.VISIBLE);
            } else {
                cardGridView.setVisibility(View.INVISIBLE);
            }
            cardGridView.onActivityResume();
        }
        // Set first, so that the live state applied below starts the window of a live on air.
        resumed = true;
        if (null != basicInfoContent) {
            basicInfoContent.onActivityResumed(reason);
            setupLiveViews(currentVideo);

            if ((cardGridView != null)
                    && (!isMainViewHidden())) {
                basicInfoContent.setDefaultFocus();
            }
        }
    }

    @Override
    public void onActivityFinishing() {
        LogUtils.d(logTag, ">> " + "onActivityFinishing" + ", mBasicInfoContent=" + basicInfoContent);
        if (basicInfoContent != null) {
            basicInfoContent.onActivityFinishing();
            cardGridView = null;
            fullDescPanel = null;
            basicInfoContent = null;
            albumInfo = null;
        }
        KeyDispatcher.getInstance().unregister(this);
        uiHandler.removeCallbacksAndMessages(null);

        if (countdownView != null) {
            countdownView = null;
        }
    }

    @Override
    public void onActivityPaused() {
        LogUtils.d(logTag, ">> " + "onActivityPaused");
        if (basicInfoContent != null) {
            basicInfoContent.onActivityPaused();
        }
        resumed = false;
    }

    @Override
    public void onActivityStarted() {
        LogUtils.d(logTag, ">> " + "onActivityStarted");
        // Before the data arrives there is no video to show the state of.
        if (currentVideo != null) {
            setupLiveViews(currentVideo);
        }
    }

    public void onActivityStopped() {
        LogUtils.d(logTag, ">> " + "onActivityStopped");
    }

    /**
     * Needs albumInfo for the channel and album ids, so it does nothing before data arrives or
     * after finishing. The rfr, album_detail_e and block items are read from the pingback context
     * at send time, so callers set the block item first.
     */
    private void sendDetailPageShowPingback() {
        LogUtils.d(logTag, ">> " + "sendDetailPageShowPingback");
        if (null == albumInfo) {
            LogUtils.d(logTag, "sendDetailPageShowPingback sendDetailPageShown null == mCurVideo");
            return;
        }

        PingbackFactory.instance().createPingback(11).addItem(PingbackStore.PAGE_SHOW.BTSPTYPE.BSTP_1)
                .addItem(PingbackStore.PAGE_SHOW.C1TYPE.C1_TYPE(String.valueOf(albumInfo.getAlbum().chnId)))
                .addItem(PingbackStore.PAGE_SHOW.QTCURLTYPE.DETAIL)
                .addItem(PingbackStore.PAGE_SHOW.QPLDTYPE.QPLD_TYPE(albumInfo.getAlbum().qpId))
                .addItem(pingbackContext.getItem("rfr"))
                .addItem(pingbackContext.getItem("album_detail_e"))
                .addItem(pingbackContext.getItem("block"))
                .addItem(PingbackStore.PAGE_CLICK.NOW_C1TYPE.NOW_C1_TYPE(String.valueOf(albumInfo.getAlbum().chnId)))
                .post();
    }

    @Override
    public void updateAlbumDetailTotally(IVideo video) {
        LogUtils.d(logTag, ">> " + "updateAlbumDetailTotally" + " " + video);
        basicInfoContent.resetBasicInfo(video);
        new ArrayList<>();
    }

    private void eraseTrailersPlayIcon() {
        LogUtils.d(logTag, ">> eraseTrailersPlayIcon");
        List<CardModel> adapterData = null;
        if (!ListUtils.isEmpty(adapterData)) {
            List<ItemModel> trailAdapter = null;
            int position = -1;
            int cardSize = adapterData.size();
            //遍历找出trailer对应的adapter
            for (int i = 0; i < cardSize; i++) {
                CardModel cardModel = adapterData.get(i);
                List<ItemModel> adapter = cardModel.getItemModelList();
                ItemDataType itemType = adapter.get(0).getItemType();
                if (itemType == ItemDataType.TRAILERS) {
                    trailAdapter = cardModel.getItemModelList();
                    position = i;
                    break;
                }
            }

            if (!ListUtils.isEmpty(trailAdapter)) {
                for (int j = 0; j < trailAdapter.size(); j++) {
                    ItemModel data = trailAdapter.get(j);
                    data.mIsPlaying = false;
                }
                cardGridView.notifyDataSetUpdate(null, position);
            } else {
                LogUtils.d(logTag, ">> eraseTrailersPlayIcon why itemListNull");
            }
        } else {
            LogUtils.d(logTag, ">> eraseTrailersPlayIcon why cardListNull");
        }
    }

    @Override
    public void updateAlbumDetailTrailers(IVideo video) {
        basicInfoContent.notifyPlayFinished();

        LogUtils.d(logTag, ">> " + "updateAlbumDetailTrailers" + "  id  ->" + video.getTvId());
        List<CardModel> adapterData = null;
        if (!ListUtils.isEmpty(adapterData)) {
            List<ItemModel> trailAdapter = null;
            int position = -1;
            int cardSize = adapterData.size();
            //遍历找出trailer对应的adapter
            for (int i = 0; i < cardSize; i++) {
                CardModel cardModel = adapterData.get(i);
                List<ItemModel> adapter = cardModel.getItemModelList();
                ItemDataType itemType = adapter.get(0).getItemType();
                if (itemType == ItemDataType.TRAILERS) {
                    trailAdapter = cardModel.getItemModelList();
                    position = i;
                    break;
                }
            }

            if (!ListUtils.isEmpty(trailAdapter)) {
                for (int index = 0; index < trailAdapter.size(); ++index) {
                    LogUtils.d(logTag, ">> " + "updateAlbumDetailTrailers" + " itemList id->" + trailAdapter.get(index).getTvId());
                    trailAdapter.get(index).mIsPlaying = (StringUtils.equals(trailAdapter.get(index).getTvId(), video.getTvId())) && (isTrailerPlayable);
                }
                cardGridView.notifyDataSetUpdate(null, position);
            } else {
                LogUtils.d(logTag, ">> updateAlbumDetailTrailers why itemList null");
            }
        } else {
            LogUtils.d(logTag, ">> updateAlbumDetailTrailers why cardList null");
        }
    }

    public ScreenMode getCurrentScreenMode() {
        return this.screenMode;
    }

    /**
     * Marks an app install as waiting for the next screen-mode switch, where
     * notifyScreenModeSwitched consumes it.
     */
    public void setAppDownloadComplete(boolean complete) {
        appDownloadPending = complete;
    }

    /**
     * Looks up the live views in the root each time and sizes the countdown title to wrap its
     * content. It then takes the live-window path when window play is enabled, and the static
     * cover-image path otherwise.
     */
    private void setupLiveViews(IVideo video) {
        isTrailerPlayable = playerConfig.isWindowPlayEnabled();
        albumImageView = (ImageView) rootView.findViewById(R.id.share_detail_img_album_detail);
        countdownView = (LiveCountdownView) this.rootView.findViewById(R.id.live_count_down_time);
        ((TextView) countdownView.findViewById(R.id.txt_title)).setLayoutParams(new RelativeLayout.LayoutParams(-2, -2));
        liveStateView = (TextView) rootView.findViewById(R.id.live_state);

        if (isTrailerPlayable) {
            applyLiveState(video);
        } else {
            applyLiveStateImage(video);
        }
    }

    /**
     * Decides the live state from server time. Example: with start 1000, end 5000 and now 3000,
     * neither the ended nor the upcoming check holds, so the on-air branch runs and the status
     * becomes 2.
     */
    private void applyLiveState(IVideo video) {
        String url = null;


        if (video != null) {
            url = video.getAlbum().tv_livebackground;
        }

        if (LogUtils.mIsDebug) {
            LogUtils.d(logTag, "liveReady,loadDetailImage: tvPic=" + url + ", url=" + url);
        }
        // The background image is loaded only when the root itself is an ImageView.
        if (rootView instanceof ImageView) {
            ImageLoaderUtils.loadImage((ImageView) rootView, url, this.uiHandler);
        }

        // Ended program: the finished notice is shown and the status becomes 3.
        if (video.getLiveEndTime() < DeviceUtils.getServerTimeMillis()) {
            showLiveStateView();
            liveStateView.setText(context.getString(R.string.live_program_finished));

            mCurLiveStatus = 3;
        } else if (video.getLiveStartTime() > DeviceUtils.getServerTimeMillis()) {
            if (LogUtils.mIsDebug) {
                LogUtils.d(logTag, "liveReady,video.isVip()=" + video.isVip() + " video.isVipAlbum()=" + video.isAlbumVip() + " video.getAlbum().isVipVideo()=" + video.getAlbum().isVipVideo());
            }
            countdownView.switchScreen(false, 0.55F);
            // The countdown target is the start time plus 2000 ms. For example, a start of 100000
            // counts down to 102000.
            countdownView.setLiveStartTime(video.getLiveStartTime() + 2000);
            countdownView.setOnVisibilityChangeListener(new CountdownView.OnVisibilityChangeListener() {
                @Override
                public void onShown() {

                }

                // When the countdown hides, the program is treated as started: the player is
                // refreshed, the status becomes 2, the notice is hidden, and message 0 tells the
                // basic info panel.
                @Override
                public void onHidden() {
                    if (LogUtils.mIsDebug) {
                        LogUtils.d(logTag, "liveReady,onHidden ");
                    }
                    playWindowPanel.refreshPlayer(-1);
                    mCurLiveStatus = 2;
                    liveStateView.setVisibility(View.GONE);
                    uiHandler.sendEmptyMessage(0);
                }
            });
            countdownView.show();
            // Before the start, a free video or a VIP video with a VIP user shows the coming-soon
            // text; a VIP video without a VIP user shows the cannot-preview text. Both cases leave
            // the status at 1.
            if ((video.isVip() && isVipLoggedIn())
                    || !video.isVip()) {
                showLiveStateView();
                liveStateView.setText(context.getString(R.string.live_come_soon));
                mCurLiveStatus = 1;
            } else {
                showLiveStateView();
                liveStateView.setText(context.getString(R.string.window_cannot_preview_live));
                mCurLiveStatus = 1;
            }

        } else {
            // On air, the preview is blocked for a VIP video without a VIP user, or for a
            // single-pay album whose TVOD check has not passed. Otherwise the notice is hidden and
            // the window plays.
            if ((video.isVip() && !isVipLoggedIn())
                    || (video.getAlbum().isSinglePay() && !basicInfoContent.checkTVODAuthResult)) {
                showLiveStateView();
                liveStateView.setText(context.getString(R.string.window_cannot_preview_live));
            } else {
                if (liveStateView != null
                        && liveStateView.getVisibility() != View.GONE) {
                    liveStateView.setVisibility(View.GONE);
                }

                // When resumed, playback starts. Otherwise an existing player window is only
                // refreshed, so nothing starts playing while paused.
                if (resumed) {
                    playWindowPanel.startPlay(10);
                } else if (playWindowPanel.getPlayerWindow() != null) {
                    playWindowPanel.refreshPlayer(-1);
                }
            }

            mCurLiveStatus = 2;
        }
    }

    /**
     * Same timing rules as applyLiveState, but it switches the cover image instead of a player.
     * The image is hidden when the program has ended or during the countdown, and shown while on
     * air or once the countdown hides. The background URL comes from currentVideo, while the times
     * come from the argument.
     */
    private void applyLiveStateImage(IVideo video) {
        String url = null;

        if (currentVideo != null) {
            url = currentVideo.getAlbum().tv_livebackground;
        }
        if (LogUtils.mIsDebug) {
            LogUtils.d(logTag, "loadDetailImage: tvPic=" + url + ", url=" + url);
        }
        if (rootView instanceof ImageView) {
            ImageLoaderUtils.loadImage((ImageView) rootView, url, this.uiHandler);
        }

        if (video.getLiveEndTime() < DeviceUtils.getServerTimeMillis()) {
            showLiveStateView();
            liveStateView.setText(context.getString(R.string.live_program_finished));
            mCurLiveStatus = 3;
            albumImageView.setVisibility(View.GONE);
        } else if (video.getLiveStartTime() > DeviceUtils.getServerTimeMillis()) {
            albumImageView.setVisibility(View.GONE);
            if (LogUtils.mIsDebug) {
                LogUtils.d(logTag, "video.isVip()=" + video.isVip() + " video.isVipAlbum()=" + video.isAlbumVip() + " video.isVip()=" + video.isVip());
            }
            countdownView.switchScreen(false, 0.55F);
            countdownView.setLiveStartTime(video.getLiveStartTime() + 2000);
            countdownView.setOnVisibilityChangeListener(new CountdownView.OnVisibilityChangeListener() {
                @Override
                public void onShown() {

                }

                @Override
                public void onHidden() {
                    // Countdown finished: the cover image returns, the status becomes 2 and the
                    // basic info panel is told through message 0.
                    albumImageView.setVisibility(View.VISIBLE);
                    mCurLiveStatus = 2;
                    liveStateView.setVisibility(View.GONE);
                    uiHandler.sendEmptyMessage(0);
                }
            });
            countdownView.show();

            if ((video.isVip() && isVipLoggedIn())
                    || !video.isVip()) {
                showLiveStateView();
                liveStateView.setText(context.getString(R.string.live_come_soon));
                mCurLiveStatus = 1;
            } else {
                showLiveStateView();
                liveStateView.setText(context.getString(R.string.window_cannot_preview_live));
                mCurLiveStatus = 1;
            }

        } else {
            albumImageView.setVisibility(View.VISIBLE);
            mCurLiveStatus = 2;
        }
    }

    /**
     * Visibility 8 is View.GONE. Only a GONE notice is made visible, so an INVISIBLE one stays
     * hidden.
     */
    private void showLiveStateView() {
        if (liveStateView.getVisibility() == 8) {
            liveStateView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A missing account counts as not VIP.
     */
    private boolean isVipLoggedIn() {
        UserAccountInfo userAccountInfo = InterfaceProvider.getUserCenter().getAccountInfo();
        return userAccountInfo != null && userAccountInfo.isVip();
    }

    /**
     * Requests the first page of up to 60 albums for the given tag. On success it stores them as
     * the video's recommendations and hands the video to the bottom panel; a failure is only
     * logged.
     */
    protected void loadTagRecommendations(final IVideo video, String tagId, String tagName, String channelId) {
        if (LogUtils.mIsDebug) {
            LogUtils.d(logTag, "tagId = " + tagId + ",tagName = " + tagName + ",mChannelID = " + channelId);
        }

        // The flag passed to the album source is the negation of the check provider's result, used
        // as it stands.
        boolean isProvisioned = !InterfaceProvider.getCheckProvider().isPassed();
        final AlbumListRequest request = AlbumProvider.getInstance().getSource("2", isProvisioned, ProjectManager.getInstance().getBuild().getVersionString()).getTagRequest(new Tag(tagId, tagName, "-103", QLayoutKind.PORTRAIT));

        if (null != request) {
            request.fetchAlbums(1, 60, new AlbumDataCallback() {
                @Override
                public void onSuccess(int method, List<Album> result) {
                    if (LogUtils.mIsDebug) {
                        LogUtils.d(logTag, "--initChannelData()---onSuccess---count:" + ListUtils.getCount(result) + "---bgUrl=" + request.getBackgroundUrl() + (ListUtils.isEmpty(result) ? "" : result.get(0).toString()));
                    }
                    // Posted to the main looper so the recommendation list and the bottom panel
                    // are updated on the UI thread, whatever thread delivers the result.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            // A null result or video leaves the existing recommendations
                            // untouched.
                            if ((result == null)
                                    || (video == null)) {
                                return;
                            }
                            LiveDetailOverlay.this.recommendAlbums = ((ArrayList) result);
                            video.setRecommendations(LiveDetailOverlay.this.recommendAlbums);
                            LiveDetailOverlay.this.bottomPanel.handleRecommendDataReady(video);
                        }
                    });
                }

                @Override
                public void onFailure(int method, ApiException exception) {
                    if (LogUtils.mIsDebug) {
                        LogUtils.d(logTag, logTag + "----initChannelData()---onFailure-----" + exception.getCode() + " " + exception.getMessage() + "  " + exception.getDetailMessage());
                    }
                }
            });
        }
    }

    /**
     * Voice-command action for one recommended item.
     */
    class RecommendRunnable implements Runnable {
        private ItemModel itemModel;

        public RecommendRunnable(ItemModel model) {
            itemModel = model;
        }

        /**
         * When window play is enabled and the item is a trailer, it builds a playlist from every
         * non-null item of the info model's card and starts trailer playback at the model's play
         * index. Any other item goes to the shared item-click handler.
         */
        @Override
        public void run() {
            ItemPlayData playData = ServiceManager.getItemPlayDataCreator().create(itemModel);
            ItemDataType dataType = itemModel.getItemType();
            if ((isTrailerPlayable) && (dataType == ItemDataType.TRAILERS)) {
                Album album = itemModel.getData().getVideo();
                List<Album> albums = new ArrayList();
                LogUtils.d(logTag, ">> " + "RecommendRunnable" + " album " + AlbumUtils.getAlbumDesc(album));
                for (ItemModel model : subjectInfoModel.getCardModel().getItemModelList()) {
                    if (model != null) {
                        albums.add((model).getData().getVideo());
                    }
                }
                PlayParams playParam = new PlayParams();
                playParam.continuePlayList = albums;
                playParam.playListId = ("");
                playParam.playIndex = subjectInfoModel.getPlayIndex();
                playParam.sourceType = SourceType.DETAIL_TRAILERS;
                playParam.isDetailTrailer = true;
                basicInfoContent.startTrailers(playParam);
            } else {
                ServiceManager.getItemClickHandler().onItemClick(context, playData, subjectInfoModel);
            }
        }
    }
}
