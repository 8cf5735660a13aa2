/*
 * Builds and drives the basic-info card of a live detail page, a vertical scroll layout that hosts
 * a play window, an info panel, a row of control buttons, an episode list or programme card, and a
 * bottom panel of further cards. Callers hand in the album with setAlbumInfo, plus focus
 * listeners, the concurrent-player controller and the source type, before the first getView,
 * because initView requires the album and the panels capture those objects when they are created.
 * The shared albumInfo and video fields are replaced by setSelection, resetBasicInfo and the list
 * click handlers, and every panel is refreshed from them. Clicks, keys, voice commands, scroll
 * visibility and activity lifecycle calls all come in here and are routed to the matching panel or
 * posted as player events and pingbacks.
 */
package com.norlelor.video.app.player.live;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlelor.pingback.IPingbackContext;
import com.norlelor.pingback.PingbackFactory;
import com.norlelor.pingback.PingbackStore;
import com.norlelor.sdk.player.PlayParams;
import com.norlelor.sdk.player.ScreenMode;
import com.norlelor.sdk.player.SourceType;
import com.norlelor.sdk.player.data.IVideo;
import com.norlelor.tv.voice.service.AbsVoiceAction;
import com.norlelor.tv.voice.service.KeyWordType;
import com.norlelor.tvapi.type.ContentType;
import com.norlelor.tvapi.vrs.BOSSHelper;
import com.norlelor.tvapi.vrs.IVrsCallback;
import com.norlelor.tvapi.vrs.result.ApiResultAuthVipVideo;
import com.norlelor.video.albumlist4.widget.RecyclerView;
import com.norlelor.video.api.ApiException;
import com.norlelor.video.api.ApiResult;
import com.norlelor.video.app.player.R;
import com.norlelor.video.app.player.core.PlayerCore;
import com.norlelor.video.app.player.albumdetail.data.AlbumInfo;
import com.norlelor.video.app.player.albumdetail.ui.overlay.episodelist.AlbumCardContent;
import com.norlelor.video.app.player.albumdetail.ui.overlay.episodelist.EpisodeAlbumListContent;
import com.norlelor.video.app.player.controller.PlayerEventDispatcher;
import com.norlelor.video.app.player.data.PlayerDataKeys;
import com.norlelor.video.app.player.ui.config.ConfigProvider;
import com.norlelor.video.app.player.ui.config.style.ContentConfig;
import com.norlelor.video.app.player.ui.overlay.contents.ContentHolder;
import com.norlelor.video.app.player.ui.overlay.contents.OverlayContent;
import com.norlelor.video.app.player.ui.overlay.panels.PlayWindowPanel;
import com.norlelor.video.app.player.ui.widget.views.VerticalScrollLayout;
import com.norlelor.video.app.player.utils.AlbumDescUtils;
import com.norlelor.video.app.player.utils.AlbumTextHelper;
import com.norlelor.video.app.player.utils.ConcurrentPlayerController;
import com.norlelor.video.app.player.utils.PlayUtils;
import com.norlelor.video.app.player.utils.PlayerPreferences;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.ThreadUtils;
import com.norlelor.video.lib.share.ifimpl.logrecord.utils.LogRecordUtils;
import com.norlelor.video.lib.share.ifimpl.ucenter.account.model.UserAccountInfo;
import com.norlelor.video.lib.share.ifmanager.ServiceManager;
import com.norlelor.video.lib.share.ifmanager.ServiceManager2;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data.model.CardModel;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.voice.VoiceActionFactory;
import com.norlelor.video.lib.share.utils.ResUtils;

import java.util.List;

/**
 * 基础信息内容视图.
 */
public class LiveBasicInfoContent extends VerticalScrollLayout {

    /**
     * The hex hash code is appended so log lines from several instances of this card can be told
     * apart.
     */
    private final String logTag = "Detail/UI/LiveBasicInfoContent@"
            + Integer.toHexString(hashCode());

    /**
     * The constructor casts this same context to IPingbackContext, and the VIP handlers use it as
     * an Activity when it is one.
     */
    private Context context;

    // 数据源
    private AlbumInfo albumInfo;
    /**
     * Current video; the handler queued by initView dereferences it, so setSelection or
     * resetBasicInfo must supply it before that message runs.
     */
    private IVideo video;
    /**
     * Stays null until setPlayParamsSourceType; it is read only when a list click builds a new
     * video item to play.
     */
    private SourceType sourceType;
    /**
     * Read only once, when initPanels constructs the play window panel, so it must be set before
     * the first getView.
     */
    private ConcurrentPlayerController playerConcurrentInfo;

    // 内容视图
    private View basicInfoView;
    /**
     * One shared instance: createAlbumContent writes its height, setLayoutParams applies it, and
     * the getLayoutParams override hands the same object back to the parent.
     */
    private RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT);
    /**
     * Result code held back while the content is hidden; handleContentVisibility passes it to
     * wakeUp and then resets it to 0.
     */
    private int pendingResultCode;

    // View控制面板
    private PlayWindowPanel playWindowPanel;
    /**
     * All panels are built together in initPanels and stay null until getView; public methods that
     * use them without a null check need the view to exist first.
     */
    private LiveBasicInfoPanel basicInfoPanel;
    private LiveCtrlButtonPanel ctrlButtonPanel;
    private LiveBottomPanel liveBottomPanel;

    /**
     * Taken from elapsedRealtime, so the visible interval is unaffected by wall-clock changes.
     */
    private long visibleStartTime;

    /**
     * 当前是否正在计时，可见才需要计时
     */
    private boolean isTimingVisible;

    private View rootView;

    /**
     * Both listeners are handed to the panels only when initPanels constructs them, so
     * setFocusChangeLister has to run before the first getView.
     */
    private LiveCtrlButtonPanel.FocusChangeListener ctrlFocusListener;
    private PlayWindowPanel.PlayWindowFocusListener playWindowFocusListener;

    private ConfigProvider playerConfig;

    /**
     * 当前view是否填充过
     */
    private boolean isFilled;

    /**
     * 基础信息是否可见
     */
    private boolean isContentVisible;

    /**
     * Supplies the shared pingback items ("rfr", "album_detail_e", "block") that every pingback
     * sent from this card adds.
     */
    private IPingbackContext pingbackContext;

    /**
     * Carries the one deferred message that initView sends to finish setup after the panels exist.
     */
    private Handler updateHandler;

    /**
     * When true, the next onActivityResumed clears it and skips result handling for that one
     * resume.
     */
    private boolean skipNextResume = false;
    /**
     * Set by the checkVipOrTVOD callback: true only when the auth reply has prv equal to "0";
     * setupVideoOnInit reads it to decide whether a single-pay video may be previewed.
     */
    public boolean checkTVODAuthResult = false;

    /**
     * 详情页基础信息构造函数
     */
    public LiveBasicInfoContent(Context context, View rootView,
                                ConfigProvider config) {
        // The body runs as a plain LinearLayout-style view; nothing is inflated here, so getView
        // must be called before any panel is used.
        super(context);
        this.isTimingVisible = false;
        this.isContentVisible = true;
        // The no-argument Handler binds to the looper of the thread running the constructor, so
        // the deferred setup runs on that thread.
        this.updateHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Single-pay videos with a logged-in user first run the auth check, so
                // checkTVODAuthResult reflects this video before setupVideoOnInit reads it.
                if (video.getAlbum().isSinglePay()) {
                    boolean isLogin = ServiceManager2.getUserManager()
                            .isLogin(LiveBasicInfoContent.this.context);
                    if (isLogin) {
                        checkVipOrTVOD(video.getAlbum().qpId, video.getAlbum().vid);
                    }
                }
                // Runs for every message, whether or not the auth check ran.
                setupVideoOnInit();
            }
        };

        this.context = context;
        this.playerConfig = config;
        this.rootView = rootView;
        // Throws ClassCastException here if the hosting context does not implement
        // IPingbackContext.
        this.pingbackContext = (IPingbackContext) this.context;

        // Only sets id, orientation and clipping; content views are added later by initView.
        setupLayout();
    }

    /**
     * 设置界面焦点切换监听器.
     */
    public void setFocusChangeLister(LiveCtrlButtonPanel.FocusChangeListener focusListener,
                                     PlayWindowPanel.PlayWindowFocusListener panelFocusListener) {
        // Stored only; they reach the panels when initPanels constructs them.
        this.ctrlFocusListener = focusListener;
        this.playWindowFocusListener = panelFocusListener;
    }

    /**
     * 设置内容基础视图.
     */
    private void setupLayout() {
        // This view is the page's scroll view, to which the bottom panel adds its cards.
        setId(R.id.detail_scroll_view);
        // Stacks the inflated card and the list content from top to bottom.
        setOrientation(VERTICAL);
        // Lets children draw beyond this layout's own bounds and padding.
        setClipChildren(false);
        setClipToPadding(false);
    }

    /**
     * Swaps in a new video after the view exists: basicInfoView and albumInfo must be non-null, or
     * this throws. The old list content is removed, a new one is chosen for the new album kind,
     * then every panel is refreshed.
     */
    public void resetBasicInfo(IVideo video) {
        LogRecordUtils.logd(logTag, ">> resetBasicInfo video = " + video);
        this.video = video;
        // Writes the new album into the existing AlbumInfo object rather than replacing it, so
        // panels holding that object see the change.
        albumInfo.setAlbum(video.getAlbum());

        if (playWindowPanel != null) {
            playWindowPanel.setData(albumInfo, video);
        }

        // step1: remove the holder card view
        if (innerContentHolder != null) {
            LogRecordUtils.logd(logTag, ">> refresh CardView remove holder");
            // Removing the old content view keeps two lists from stacking inside the card.
            View contentView = innerContentHolder.getContent().getView();
            ((ViewGroup) basicInfoView).removeView(contentView);
            basicInfoView.refreshDrawableState();
        }
        // Cleared before the rebuild, so if createAlbumContent returns null for an unsupported
        // kind the card is left with no content holder.
        innerContentHolder = null;

        // step2: create new content holder view
        innerContentHolder = createAlbumContent();
        // Null when the album kind falls to the default branch of createAlbumContent.
        if (innerContentHolder != null) {
            LogRecordUtils.logd(logTag, ">> create new holder, add");
            View contentView = innerContentHolder.getContent().getView();
            // 在这里把内容内容加入视图.
            ((ViewGroup) basicInfoView).addView(contentView);
            // Pressing up from the list moves focus to the full-screen button.
            innerContentHolder.getContent().getFocusableView()
                    .setNextFocusUpId(R.id.share_detail_btn_album_full);
            // Shown at once because the card is already on screen; initView skips this call.
            innerContentHolder.getContent().show();
        }

        // step3: refresh content info
        LogRecordUtils.logd(logTag, ">> reset Basic panel, ctrl panel, holder's Data");
        // Must follow the holder swap so that the new content receives the selection and update
        // info.
        setupBasicInfo();

        // Re-applied because createAlbumContent may have changed the shared height.
        setLayoutParams(layoutParams);
        basicInfoView.refreshDrawableState();

        LogRecordUtils.logd(logTag, "<< resetBasicInfo, albumInfo = " + albumInfo);
    }

    /**
     * Builds the card once: inflates the layout, creates the panels, adds the list content and
     * queues the rest of the setup on updateHandler.
     */
    private void initView() {
        LogRecordUtils.logd(logTag, ">> initView");
        if (albumInfo == null) {
            // Fails fast, since createAlbumContent and the panels read the album immediately.
            throw new IllegalStateException("albuminfo should not be null on init view.");
        }

        // With a non-null root the inflater attaches the layout to this view and returns the root,
        // so basicInfoView is this layout itself and later addView calls append after the inflated
        // children.
        basicInfoView = LayoutInflater.from(context).inflate(
                R.layout.player_detail_basicinfo_card, this);

        // 初始化面板
        initPanels(rootView);

        // 剧集列表
        innerContentHolder = createAlbumContent();
        if (innerContentHolder != null) {
            View contentView = innerContentHolder.getContent().getView();
            // 在这里把内容内容加入视图.
            ((ViewGroup) basicInfoView).addView(contentView);
            innerContentHolder.getContent().getFocusableView()
                    .setNextFocusUpId(R.id.share_detail_btn_album_full);
        }

        // Deferred so setupVideoOnInit runs after getView returns; handleMessage ignores the
        // message code.
        updateHandler.sendEmptyMessage(0);
        setLayoutParams(layoutParams);
        // The favourite and description buttons from the shared root layout are hidden on this
        // live page.
        favButton = (Button) rootView.findViewById(R.id.share_detail_btn_album_fav);
        favButton.setVisibility(GONE);

        descButton = (Button) rootView.findViewById(R.id.share_detail_btn_album_desc);
        descButton.setVisibility(GONE);
    }

    /**
     * 初始化所有面板.
     */
    private void initPanels(View rootView) {
        // Panels are wired with listeners right after creation, so no panel can fire an event
        // before its listener is in place.
        LogRecordUtils.logd(logTag, ">> initPanels");

        // The play window panel draws its player into this container from the root layout.
        FrameLayout leftHolder = (FrameLayout) rootView
                .findViewById(R.id.fl_player_view_parent_news);
        playWindowPanel = new PlayWindowPanel(context, this.rootView, leftHolder, playerConfig,
                playWindowFocusListener, playerConcurrentInfo);
        basicInfoPanel = new LiveBasicInfoPanel(this.rootView, playerConfig);
        ctrlButtonPanel = new LiveCtrlButtonPanel(context, this.rootView, playerConfig,
                ctrlFocusListener);

        playWindowPanel.setPlayWindowClickListener(playWindowClickListener);
        basicInfoPanel.setListener(basicInfoListener);
        ctrlButtonPanel.setButtonKeyListener(ctrlButtonKeyListener);
        ctrlButtonPanel.setButtonClickListener(ctrlButtonClickListener);
        // The bottom panel's card set depends on the content type derived from the current video.
        LiveDataHelper.ContentType contentType = LiveDataHelper.getContentType(video);
        liveBottomPanel = new LiveBottomPanel(this.rootView, playerConfig, contentType);
        // Scroll callbacks are forwarded to the bottom panel by scrollListener.
        addOnChildStateChangedListener(scrollListener);
    }

    /**
     * 设置初始化参数
     */
    private void setupVideoOnInit() {
        // Runs once from the deferred message: refreshes all panels, then sets the live-state
        // label and play state from the video's VIP and single-pay flags.
        LogUtils.d(logTag, ">> setupVideoOnInit, mInnerContentHolder =  " + innerContentHolder);
        LogUtils.d(logTag, ">> setupVideoOnInit, mvideo = " + video == null ? null : video);
        LogUtils.d(logTag, ">> setupVideoOnInit, mVideo.getAlbum() = " + video.getAlbum());
        LogUtils.d(logTag, ">> setupVideoOnInit, mVideo.getAlbum().isVipVideo() = " + video.getAlbum().isVipVideo());
        LogUtils.d(logTag, ">> setupVideoOnInit, isVipLogin = " + isVipLogin());
        LogUtils.d(logTag, ">> setupVideoOnInit, mVideo.isVip() = " + video.isVip());
        LogUtils.d(logTag, ">> setupVideoOnInit, mVideo.isAlbumVip() = " + video.isAlbumVip());
        LogUtils.d(logTag, ">> setupVideoOnInit, mVideo.getAlbum().isSinglePay() = " + video.getAlbum().isSinglePay());

        // Refreshes list selection, update info and every panel before the play window gets its
        // data.
        setupBasicInfo();
        playWindowPanel.setData(albumInfo, video);

        // A video that is neither album-VIP nor single-pay hides the live-state label and resets
        // the player state when a player exists.
        if (!video.isAlbumVip() && !video.getAlbum().isSinglePay()) {
            TextView mLiveState = (TextView) this.rootView.findViewById(R.id.live_state);
            if (mLiveState != null && mLiveState.getVisibility() != View.GONE) {
                mLiveState.setVisibility(View.GONE);
            }

            if (playWindowPanel.getPlayer() != null) {
                playWindowPanel.updatePlayState(-1);
            }
        }

        TextView mLiveState = (TextView) this.rootView.findViewById(R.id.live_state);
        // Example: an album-VIP video with a non-VIP account shows the can't-preview text; a
        // single-pay video whose auth check did not return prv "0" does too.
        if ((video.isAlbumVip() && !isVipLogin()) || (video.getAlbum().isSinglePay() && !checkTVODAuthResult)) {
            showTextView(mLiveState);
            mLiveState.setText(context.getString(R.string.window_cannot_preview_live));
        } else {
            // Only when the shared live status equals 2 is the label hidden and the play state
            // reset in the allowed case.
            if (LiveDetailOverlay.mCurLiveStatus == 2) {
                if (mLiveState != null && mLiveState.getVisibility() != View.GONE) {
                    mLiveState.setVisibility(View.GONE);
                }
                playWindowPanel.updatePlayState(-1);
            }
        }
    }

    /**
     * 设置基本信息
     */
    private void setupBasicInfo() {
        // Called from resetBasicInfo and setupVideoOnInit; pushes the current albumInfo and video
        // into the content and into the info, button and bottom panels.
        LogRecordUtils.logd(
                logTag,
                ">> setupBasicInfo, mInnerContentHolder=" + innerContentHolder + ", mAlbumInfo ="
                        + albumInfo);

        if (innerContentHolder != null) {
            OverlayContent content = innerContentHolder.getContent();
            // The two content kinds take the same selection through different types, so each is
            // cast separately.
            if (content instanceof LiveContentWrapper) {
                ((LiveContentWrapper) content).setSelection(albumInfo);
            } else if (content instanceof AlbumCardContent) {
                ((AlbumCardContent) content).setSelection(albumInfo);
            }
        }
        // List content gets update text or card content gets the album info before the panels
        // refresh.
        updateContentInfo(albumInfo);
        basicInfoPanel.setAlbumInfo(albumInfo);
        basicInfoPanel.updateBasicInfo(video);
        ctrlButtonPanel.setAlbumInfo(albumInfo);
        ctrlButtonPanel.refreshButtons();
        liveBottomPanel.setVideo(video);
        // The bottom panel gets the video first and then refreshes its history data from it.
        liveBottomPanel.updateHistoryData(video);
    }

    private Button favButton;
    private Button descButton;

    // 内容视图创建
    private ContentHolder innerContentHolder;

    /**
     * 创建基础内容需要显示的数据内容.
     */
    private ContentHolder createAlbumContent() {
        // Chooses the list content and the card height from the album kind. Example: a
        // VIDEO_EPISODE album that isProgramAlbum reports as a programme gets the programme card
        // at 620dp; otherwise the episode list at 505dp. Any other kind gets no content and 360dp.
        IVideo.VideoKind kind = albumInfo.getKind();
        ContentHolder holder = null;

        switch (kind) {
            case ALBUM_SOURCE:
            case VIDEO_SOURCE:
                holder = createAlbumContentFromAlbum();
                layoutParams.height = ResUtils.getDimen(R.dimen.dimen_620dp);
                break;
            case ALBUM_EPISODE:
            case VIDEO_EPISODE: {
                if (AlbumDescUtils.isProgramAlbum(albumInfo.getAlbum())) {
                    holder = createAlbumContentFromAlbum();
                    layoutParams.height = ResUtils.getDimen(R.dimen.dimen_620dp);
                } else {
                    holder = createLiveContent();
                    layoutParams.height = ResUtils.getDimen(R.dimen.dimen_505dp);
                }
                break;
            }
            default:
                layoutParams.height = ResUtils.getDimen(R.dimen.dimen_360dp);
                break;
        }
        return holder;
    }

    /**
     * Returns 0 before the panels exist.
     */
    public int getDetailDescRealCount() {
        return basicInfoPanel != null ? basicInfoPanel.getDescRealCount() : 0;
    }

    /**
     * 创建剧集列表内容
     */
    private ContentHolder createLiveContent() {
        // 剧集列表.
        ContentConfig configuration = PlayerCore.getInstance().getContentConfig();
        // Builds the episode list, wrapped so this card can drive it like the programme card.
        EpisodeAlbumListContent list = new EpisodeAlbumListContent(context, configuration,
                PlayerDataKeys.EPISODE_LIST_STYLE, false);
        LiveContentWrapper wrapper = new LiveContentWrapper(context, list);
        // Type 1 routes item clicks to handleEpisodeClicked.
        wrapper.setItemListener(new ItemClickHandler<AlbumInfo>(1));
        // The episode list fills the card, while the programme card below wraps its content
        // height.
        wrapper.getView().setLayoutParams(
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT));
        // The tag lets notifyPlayFinished tell the list from the programme card.
        return new ContentHolder(PlayerDataKeys.EPISODE_LIST_KEY, 1, wrapper);
    }

    /**
     * 创建节目单内容
     */
    private ContentHolder createAlbumContentFromAlbum() {
        // 节目单列表.
        AlbumCardContent content = new AlbumCardContent(context);
        // Type 2 routes item clicks to handleProgramClicked.
        content.setItemListener(new ItemClickHandler<AlbumInfo>(2));
        content.getView().setLayoutParams(
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));
        // notifyPlayFinished matches this PROGRAM_CARD_KEY tag before clearing the selection.
        return new ContentHolder(PlayerDataKeys.PROGRAM_CARD_KEY, 2, content);
    }

    // 各个内容视图项点击事件处理
    private class ItemClickHandler<T> implements OverlayContent.ItemListener<T> {
        /**
         * 1 selects episode handling, 2 programme handling; any other value ignores clicks.
         */
        private int mType;

        ItemClickHandler(int type) {
            mType = type;
        }

        /**
         * After each handled click the tracked focus view in the button panel is cleared.
         */
        @Override
        public void onItemClicked(T data, int index) {
            LogRecordUtils.logd(logTag, ">> onItemClicked, mType=" + mType + ", index=" + index
                    + ", data="
                    + data);
            switch (mType) {
                case 1:
                    handleEpisodeClicked(data, index);
                    setCurrentFocusView(null);
                    break;
                case 2:
                    handleProgramClicked(data, index);
                    setCurrentFocusView(null);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onListChanged() {
        }

        @Override
        public void onItemSelected(T data, int index) {
        }

        /**
         * Once the content reports data, onActivityPaused starts reporting card visibility.
         */
        @Override
        public void onDataFilled() {
            isFilled = true;
        }

    }

    /**
     * 获取内容布局视图.
     */
    public View getView() {
        // Builds lazily; liveBottomPanel is the last panel initPanels creates, so its presence
        // means the view is built and later calls return the same view.
        if (liveBottomPanel == null) {
            initView();
        }
        return basicInfoView;
    }

    /**
     * Falls back to the button panel's default view when the album kind produced no list content.
     */
    public View getFocusableView() {
        return innerContentHolder != null ? innerContentHolder.getContent().getFocusableView()
                : ctrlButtonPanel.getDefaultFocusView();
    }

    /**
     * 设置剧集合列表内容.
     */
    public void setEpisodeList(final AlbumInfo sourceInfo) {
        // Loads the episode videos into whichever content exists, points the button panel's
        // content focus at it and starts visible timing. With no content holder it does nothing.
        LogRecordUtils.logd(logTag, ">> set Episode/Program List, albumInfo=" + sourceInfo);
        if (innerContentHolder != null) {
            OverlayContent content = innerContentHolder.getContent();
            if (content instanceof AlbumCardContent) {
                convertEpisodesToCard(sourceInfo, (AlbumCardContent) content);
            } else {
                // 处理剧集内容
                LiveContentWrapper listWrapper = (LiveContentWrapper) content;
                listWrapper.setData(sourceInfo.getEpisodeVideos());
                ctrlButtonPanel.setContentFocusId(content.getFocusableView().getId());
                markVisible();
            }
        }
    }

    /**
     * 将原始剧集列表转化为节目单所需的列表数据.
     */
    private void convertEpisodesToCard(final AlbumInfo sourceInfo, final AlbumCardContent card) {
        LogRecordUtils.logd(logTag, ">> convertDataAndPostToCard");
        // Conversion to a card model runs on a worker thread; only the finished model is handed to
        // the main thread.
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                final CardModel model = AlbumDescUtils.toCardModel(sourceInfo.getEpisodeVideos());
                // Views are touched only on the main looper, and onActivityFinishing drops this
                // post if it is still pending.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        card.setCardModel(model);
                        ctrlButtonPanel.setContentFocusId(card.getFocusableView().getId());
                        markVisible();
                    }
                });
            }
        });
    }

    /**
     * Bound to the main looper, unlike updateHandler, so posts from worker threads reach the UI
     * thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * 将播放中的剧集/节目的那个Item移除一下(清除Item)
     */
    public void erasePlayingIcon() {
        // Only the programme card has its selection cleared; the episode list keeps its playing
        // item.
        if (innerContentHolder != null) {
            OverlayContent content = innerContentHolder.getContent();
            if (content == null) {
                return;
            }

            if (content instanceof LiveContentWrapper) {
                // 剧集内容未清除icon
            } else if (content instanceof AlbumCardContent) {
                // 处理节目单内容 //清除icon
                AlbumCardContent cardContent = (AlbumCardContent) content;
                cardContent.setSelection((AlbumInfo) null);
            }
        }
    }

    public void setAlbumInfo(AlbumInfo sourceInfo) {
        // Must be called before getView, because initView throws when the album is null.
        this.albumInfo = sourceInfo;
    }

    public void setPlayerConcurrent(ConcurrentPlayerController controller) {
        playerConcurrentInfo = controller;
    }

    /**
     * 设置选中项信息.
     */
    public void setSelection(IVideo video) {
        // Adopts a new video as the selection, keeping the page album's type and vipInfo on it.
        // Those two fields are copied before setAlbum, which overwrites the album they are read
        // from.
        this.video = video;
        video.getAlbum().type = albumInfo.getAlbum().type;
        video.getAlbum().vipInfo = albumInfo.getAlbum().vipInfo;
        albumInfo.setAlbum(video.getAlbum());
        // The list content and the panels then show the new album.
        if (innerContentHolder != null) {
            OverlayContent content = innerContentHolder.getContent();
            if (content != null) {
                if (content instanceof LiveContentWrapper) {
                    // 处理剧集内容
                    ((LiveContentWrapper) content).setSelection(albumInfo);
                } else if (content instanceof AlbumCardContent) {
                    // 处理节目单内容
                    AlbumCardContent cardContent = (AlbumCardContent) content;
                    cardContent.setSelection(albumInfo);
                }
            }
        }
        LogRecordUtils.logd(logTag, ">> setSelection AlbumInfo " + this.albumInfo);
        LogRecordUtils.logd(logTag, ">> setSelection IVideo " + video);

        if (ctrlButtonPanel != null) {

        }
        if (basicInfoPanel != null) {
            // The info panel gets the album only; its text is not refreshed here.
            basicInfoPanel.setAlbumInfo(albumInfo);
        }
        if (playWindowPanel != null) {
            playWindowPanel.setData(albumInfo, video);
        }
    }

    /**
     * Does nothing before getView, because basicInfoView is still null.
     */
    public void show() {
        if (basicInfoView != null) {
            if (innerContentHolder != null) {
                innerContentHolder.getContent().show();
            }
            if (basicInfoView.getVisibility() != View.VISIBLE) {
                basicInfoView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * INVISIBLE keeps the card's space in the layout, so the scroll positions of the following
     * cards do not change.
     */
    public void hide() {
        if (basicInfoView != null) {
            if (innerContentHolder != null) {
                innerContentHolder.getContent().hide(true);
            }
            if (basicInfoView.getVisibility() == View.VISIBLE) {
                basicInfoView.setVisibility(View.INVISIBLE);
            }
        }
    }

    public void setDefaultFocus() {
        LogRecordUtils.logd(logTag, "setDefaultFocus");
        // Needs the panels to exist; there is no null check.
        ctrlButtonPanel.setDefaultFocus();
    }

    public void setSummaryFocus() {
        ctrlButtonPanel.setSummaryFocus();
    }

    /**
     * 基础信息布局配置
     */
    public void notifyBasicInfoReady(AlbumInfo albumInfo) {
        // Refreshes the panels from the passed album, not the albumInfo field, which is left
        // unchanged.
        LogRecordUtils.logd(logTag, "notifyBasicInfoReady , albumInfo = " + albumInfo);
        basicInfoPanel.setAlbumInfo(albumInfo);
        basicInfoPanel.updateBasicInfo(video);
        ctrlButtonPanel.refreshButtons();
        playWindowPanel.notifyBasicInfoReady();
        updateContentInfo(albumInfo);
    }

    /**
     * VIP信息 Ready - 更新UI展示
     */
    public void notifyVIPInfoReady() {
        // Re-evaluates preview rights after VIP data arrives: the button panel first, then the
        // live-state label and the play state.
        LogRecordUtils.logd(logTag, "notifyVIPInfoReady");

        ctrlButtonPanel.notifyVipInfoReady();
        TextView mLiveState = (TextView) this.rootView.findViewById(R.id.live_state);

        LogUtils.d(logTag, ">> notifyVIPInfoReady, mInnerContentHolder =  " + innerContentHolder);
        LogUtils.d(logTag, ">> notifyVIPInfoReady, mVideo.getAlbum() = " + video.getAlbum());
        LogUtils.d(logTag, ">> notifyVIPInfoReady, mVideo.getAlbum().isVipVideo() = " + video.getAlbum().isVipVideo());
        LogUtils.d(logTag, ">> notifyVIPInfoReady, isVipLogin = " + isVipLogin());
        LogUtils.d(logTag, ">> notifyVIPInfoReady, mVideo.isVip() = " + video.isVip());
        LogUtils.d(logTag, ">> notifyVIPInfoReady, mVideo.isAlbumVip() = " + video.isAlbumVip());
        LogUtils.d(logTag, ">> notifyVIPInfoReady, mVideo.getAlbum().isSinglePay() = " + video.getAlbum().isSinglePay());
        LogUtils.d(logTag, ">> notifyVIPInfoReady, mAlbumInfo.isVipAuthorized() = " + albumInfo.isVipAuthorized());
        LogUtils.d(logTag, ">> notifyVIPInfoReady, mCurLiveStatus = " + LiveDetailOverlay.mCurLiveStatus);

        // Unlike setupVideoOnInit, single-pay access here uses the album's VIP authorisation and
        // the login state instead of the TVOD auth result.
        if ((video.isAlbumVip() && !isVipLogin()) || (video.getAlbum().isSinglePay() && !albumInfo.isVipAuthorized())
                || (video.getAlbum().isSinglePay() && !ServiceManager2.getUserManager().isLogin(this.context))) {
            showTextView(mLiveState);
            mLiveState.setText(context.getString(R.string.window_cannot_preview_live));
        } else {
            // When access is allowed the label is hidden only while the live status equals 2, but
            // the play state is reset whenever a player exists.
            if (LiveDetailOverlay.mCurLiveStatus == 2) {
                if (mLiveState != null && mLiveState.getVisibility() != View.GONE) {
                    mLiveState.setVisibility(View.GONE);
                }
            }

            if (playWindowPanel.getPlayer() != null) {
                playWindowPanel.updatePlayState(-1);
            }
        }
    }

    public void notifyCouponReady() {
        LogRecordUtils.logd(logTag, "notifyCouponReady");
        // Forwarded unchanged to the button panel.
        ctrlButtonPanel.notifyCouponReady();
    }

    public void notifyTvodReady() {
        LogRecordUtils.logd(logTag, "notifyTvodReady");
        // Forwarded unchanged to the button panel.
        ctrlButtonPanel.notifyTvodReady();
    }

    public void notifyFavInfoReady(AlbumInfo albumInfo) {
        LogRecordUtils.logd(logTag, "notifyFavInfoReady , albumInfo = " + albumInfo);
        // Only the favoured flag is copied; the button panel is notified even when either album is
        // null.
        if (albumInfo != null && this.albumInfo != null) {
            this.albumInfo.setFavored(albumInfo.isFavored());
        }
        ctrlButtonPanel.notifyFavInfoReady();
    }

    /**
     * 播放结束，刷新播出图标
     */
    public void notifyPlayFinished() {
        // Clears the playing mark only on a programme card; an episode list keeps its selection.
        LogRecordUtils.logd(logTag, "notifyPlayFinished");
        if (innerContentHolder != null) {
            if (PlayerDataKeys.PROGRAM_CARD_KEY.equals(innerContentHolder.getTag())) {
                OverlayContent content = innerContentHolder.getContent();
                if (content instanceof AlbumCardContent) {
                    ((AlbumCardContent) content).setSelection((AlbumInfo) null);
                }
            }
        }
    }

    /**
     * 通知屏幕模式变化.
     */
    public void notifyScreenModeSwitched(ScreenMode screenMode, boolean fromUser) {
        // Only the button panel reacts to screen mode changes here.
        ctrlButtonPanel.notifyScreenModeSwitched(screenMode, fromUser);
    }

    /**
     * The episode list gets update text only for series whose count is still growing; the
     * programme card gets the whole album info.
     */
    private void updateContentInfo(AlbumInfo albumInfo) {
        if (innerContentHolder != null) {
            OverlayContent content = innerContentHolder.getContent();
            if (content == null) {
                return;
            }
            if (content instanceof LiveContentWrapper) {
                if (isSeriesWithCount()) {
                    String updateInfo = AlbumTextHelper.getUpdateInfo(albumInfo, context);
                    ((LiveContentWrapper) content).setUpdateInfo(updateInfo);
                }
            } else if (content instanceof AlbumCardContent) {
                AlbumCardContent cardContent = (AlbumCardContent) content;
                cardContent.updateAlbumInfo(albumInfo);
            }
        }
    }

    /**
     * True only for a non-source series whose episode count is nonzero and either no total is
     * known or the count differs from the total. Example: tvCount 10, tvsets 20 gives true; 5 and
     * 0 gives true; 20 and 20 gives false; 0 gives false.
     */
    private boolean isSeriesWithCount() {
        boolean isSeries = albumInfo != null && albumInfo.getAlbum().isSeries();
        if (isSeries) {
            int upInfoNow = albumInfo.getAlbum().tvCount;
            int upInfoTotal = albumInfo.getAlbum().tvsets;

            if (!albumInfo.getAlbum().isSourceType()) {
                if ((upInfoTotal == 0 && upInfoNow != 0)
                        || (upInfoNow != upInfoTotal && upInfoNow != 0)) {
                    return true;
                } else if (upInfoNow == upInfoTotal && upInfoTotal != 0) {
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * Returning the shared instance means height changes from createAlbumContent are what the
     * parent measures.
     */
    @Override
    public ViewGroup.LayoutParams getLayoutParams() {
        return layoutParams;
    }

    /**
     * True when an episode list or programme card exists; sendCardShowPingback depends on it.
     */
    public boolean isComplextContent() {
        return innerContentHolder != null;
    }

    /**
     * 是否需要在内容可见后唤醒播放窗口.
     */
    private boolean needWakeUp = false;

    /**
     * 基础信息卡片是否可见
     */
    private boolean cardVisible;

    /**
     * Handles a result returned from another page. It acts now if the content or a full-screen
     * player is visible, otherwise it stores the code until the content shows. The card is then
     * marked visible in every case.
     */
    public void onActivityResumed(int resultCode) {
        LogRecordUtils.logd(logTag, ">> onActivityResumed " + skipNextResume);
        if (skipNextResume) {
            skipNextResume = false;
        } else {
            if (isContentVisible || (playWindowPanel != null
                    && playWindowPanel.getScreenMode() == ScreenMode.FULLSCREEN)) {
                handleResultCode(resultCode);
            } else {
                LogRecordUtils.logd(logTag, ">> mNeedTryWakeUp" + pendingResultCode);
                needWakeUp = true;
                pendingResultCode = resultCode;
            }
        }
        checkBasicCardVisible(true);
    }

    /**
     * 处理返回码
     *
     * @param resultCode 返回码
     */
    private void handleResultCode(int resultCode) {
        // Result 10 replays the favourite action stored while logged out, using pendingFavorState;
        // the play window is then woken with 10 whatever the result code.
        LogRecordUtils.logd(logTag, "handleResultCode = " + resultCode);
        switch (resultCode) {
            case 10:
                PlayerEventDispatcher.getInstance().dispatch(context, 5, Boolean.valueOf(pendingFavorState));
                break;

            default:
                break;
        }
        playWindowPanel.wakeUp(10);
    }

    /**
     * Reports card visibility only after the content has filled, so an empty card sends no show
     * pingback.
     */
    public void onActivityPaused() {
        LogRecordUtils.logd(logTag, ">> onActivityPaused mFilled " + isFilled);
        if (isFilled) {
            checkBasicCardVisible(false);
        }
        playWindowPanel.onActivityPaused();
    }

    /**
     * Releases the panels and drops references; the card must not be used after this, since
     * albumInfo is null and panel listeners are cleared.
     */
    public void onActivityFinishing() {
        LogRecordUtils.logd(logTag, ">> onActivityFinishing");
        // 释放播放窗口面板资源
        playWindowPanel.onActivityFinishing();

        // 清空引用数据资源
        basicInfoPanel.clearAlbumInfo();
        ctrlButtonPanel.release();
        ctrlButtonPanel.setButtonClickListener((LiveCtrlButtonPanel.ButtonClickListener) null);
        ctrlButtonPanel.setButtonKeyListener((LiveCtrlButtonPanel.ButtonKeyListener) null);

        // Cancels a pending card-model post from convertEpisodesToCard so it cannot run after
        // teardown.
        mainHandler.removeCallbacksAndMessages(null);

        albumInfo = null;
        isFilled = false;
    }

    /**
     * The play window sees each key first; the button panel only gets keys the window did not
     * consume.
     */
    public boolean handleKeyEvent(KeyEvent event) {
        // 播放窗口处理
        if (playWindowPanel.handleKeyEvent(event)) {
            LogRecordUtils.logd(logTag, "handleKeyEvent, handled by mPlayWindowPanel, event=" + event);
            return true;
        }

        // 控制面板处理
        if (ctrlButtonPanel.handleKeyEvent(event)) {
            LogRecordUtils
                    .logd(logTag, "handleKeyEvent, handled by mCtrlButtonPanel, event=" + event);
            return true;
        }

        // 未处理
        LogRecordUtils.logd(logTag, "handleKeyEvent, unhandled key event, event=" + event);
        return false;
    }

    // View内部事件处理

    private long visibleEndTime;

    // 控制件焦点移动处理监听器
    private LiveCtrlButtonPanel.ButtonKeyListener ctrlButtonKeyListener = new LiveCtrlButtonPanel.ButtonKeyListener() {
        @Override
        public void onButtonKey(LiveCtrlButtonPanel.DetailButtonKeyFront keyEvent, int keyCode) {
            // Up is handled by the button panel itself; left moves focus to the play window only
            // when window play is supported.
            switch (keyEvent) {
                case UP:
                    ctrlButtonPanel.handleUpKey(keyCode);
                    break;
                case LEFT:
                    if (playerConfig.isSupportWindowPlay()) {
                        playWindowPanel.handleLeftKey(keyCode);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    // 控制按钮点击事件
    private LiveCtrlButtonPanel.ButtonClickListener ctrlButtonClickListener = new LiveCtrlButtonPanel.ButtonClickListener() {
        @Override
        public void onFullButtonClicked() {
            LogRecordUtils.logd(logTag, ">> onFullButtonClicked");
            if (playerConfig.isSupportWindowPlay()) {
                if (isPanelReady()) {
                    playWindowPanel.switchToFullScreen();
                    sendFullButtonPingback();
                }
            } else {
                sendFullButtonPingback();
                playWindowPanel.play(video);
            }
        }

        @Override
        public void onVIPButtonClicked() {
            LogRecordUtils.logd(logTag, ">> onVIPButtonClicked");
            if (context instanceof Activity) {
                // The extra is written into the hosting activity's own intent before that intent
                // is passed to the VIP page.
                Intent intent = ((Activity) context).getIntent();
                if (albumInfo != null) {
                    intent.putExtra("vipVideoAuthorized", albumInfo.isVipAuthorized());
                }
                PlayUtils.startVipPage(context, intent, albumInfo, 0, 4, false);
            }
        }

        @Override
        public void onFavButtonClicked() {
            if (albumInfo == null) {
                LogRecordUtils.logd(logTag, "onFavButtonClicked, mAlbumInfo is null.");
                return;
            }
            // Passes the current favoured state, matching the voice commands, where adding passes
            // false and cancelling passes true.
            boolean isFavoraiting = albumInfo.isFavored();
            handlerFavor(isFavoraiting);
        }

        @Override
        public void onDescButtonClicked() {
            LogRecordUtils.logd(logTag, ">> onDescButtonClicked");
            // Hides the play window content before the description event is dispatched.
            handleContentVisibility(false, false);
            PlayerEventDispatcher.getInstance().dispatch(context, 2, albumInfo);
        }

        @Override
        public void onEquityImageClicked() {
            LogRecordUtils.logd(logTag, ">> onEquityImageClicked");
            if (context instanceof Activity) {
                // The VIP page gets type 1 for a non-VIP account and 0 for a VIP.
                int viptype = 0;
                if (!ServiceManager2.getUserManager().isVip()) {
                    viptype = 1;
                }
                Intent intent = ((Activity) context).getIntent();
                if (albumInfo != null) {
                    intent.putExtra("vipVideoAuthorized", albumInfo.isVipAuthorized());
                }

                PlayUtils.startVipPage(context, intent, albumInfo, viptype, 21, true);
            }
        }
    };

    private void markVisible() {
        // Starts a visible interval; updateVisibility pairs this with markHidden.
        visibleStartTime = SystemClock.elapsedRealtime();
        isTimingVisible = true;
    }

    private void markHidden() {
        visibleEndTime = SystemClock.elapsedRealtime();
        isTimingVisible = false;
    }

    public boolean isEquityShow() {
        // Returns false before the panels exist.
        return ctrlButtonPanel != null ? ctrlButtonPanel.isEquityShow() : false;
    }

    /**
     * 可见性变化处理，只有在大块显示内容变化时才触发
     */
    public void updateVisibility(boolean isPlayViewVisible, boolean isScrolled,
                                 boolean changePlayerState) {
        // Timing follows every call, but player state changes only when visibility flips and
        // changePlayerState is true. The stored flag updates even when changePlayerState is false,
        // so a repeat call with the same value does nothing.
        if (isPlayViewVisible && !isTimingVisible) {
            markVisible();
        }

        if (!isPlayViewVisible && isTimingVisible) {
            markHidden();
        }

        LogRecordUtils.logd(logTag, "updateVisibility, isPlayViewVisible=" + isPlayViewVisible
                + ", isScrolled=" + isScrolled + ", changePlayerState=" + changePlayerState
                + ", mIsContentVisible=" + isContentVisible);

        if (isPlayViewVisible != this.isContentVisible) {

            if (changePlayerState) {
                handleContentVisibility(isPlayViewVisible, isScrolled);
            }

            this.isContentVisible = isPlayViewVisible;
        }
    }

    /**
     * 检查剧集列表卡片是否可见.
     */
    public void checkBasicCardVisible(boolean visible) {
        // A show pingback is sent only on a visible-to-hidden change. Example: true then false
        // sends one, false then false sends none.
        LogRecordUtils.logd(logTag, "checkEpisodelistViewVisible:" + visible);

        if (!visible && cardVisible) {
            sendCardShowPingback();
        }

        this.cardVisible = visible;
    }

    /**
     * Forwards scroll and show or hide events to the play window; onScrolledIn and onScrolledOut
     * fire only when the change came from scrolling.
     */
    private void handleContentVisibility(boolean isPlayViewVisible, boolean isScrolled) {
        LogRecordUtils.logd(logTag, "handleContentVisibilityChanged, isPlayViewVisible="
                + isPlayViewVisible + ", isScrolled=" + isScrolled);
        if (isPlayViewVisible) {
            if (isScrolled) {
                playWindowPanel.onScrolledIn();
            }
            playWindowPanel.onShown();

            // 需要唤醒的处理
            if (needWakeUp) {
                playWindowPanel.wakeUp(pendingResultCode);
                needWakeUp = false;
                pendingResultCode = 0;
            }
        } else {
            if (isScrolled) {
                playWindowPanel.onScrolledOut();
            }
            playWindowPanel.onHidden();
        }
    }

    // 语音命令处理
    class HandlerFavorRunnable implements Runnable {
        /**
         * The current favoured state to pass to handlerFavor when the voice command fires.
         */
        boolean favored;

        public HandlerFavorRunnable(boolean favored) {
            this.favored = favored;
        }

        @Override
        public void run() {
            handlerFavor(favored);
        }
    }

    class FullScreenRunnable implements Runnable {

        @Override
        public void run() {
            // Ignored while the basic content is scrolled out of view.
            if (!isContentVisible) {
                if (LogUtils.mIsDebug) {
                    LogUtils.d(logTag, "FullScreenRunnable, basic content is invisible.");
                }
                return;
            }

            // Starts playback of the current video through the play window.
            playWindowPanel.play(video);
        }
    }

    /**
     * Appends this card's voice commands to the list, after the play window panel may have
     * replaced or extended it. The full-screen command is added only when window play is
     * supported.
     */
    public List<AbsVoiceAction> getPlayerSupportedVoices(List<AbsVoiceAction> voiceActions) {
        if (playWindowPanel != null) {
            voiceActions = playWindowPanel.addSupportedVoices(voiceActions);
        }

        VoiceActionFactory voiceActionFactory = ServiceManager.getVoiceActionFactory();
        voiceActions.add(voiceActionFactory.createVoiceAction(ResUtils.getString4(R.string.voice_cmd_collection),
                new HandlerFavorRunnable(false), KeyWordType.DEFAULT));
        voiceActions.add(voiceActionFactory.createVoiceAction(ResUtils.getString4(R.string.voice_cmd_cancel_collection),
                new HandlerFavorRunnable(true), KeyWordType.DEFAULT));
        if (playerConfig.isSupportWindowPlay()) {
            voiceActions.add(voiceActionFactory.createVoiceAction(ResUtils.getString4(R.string.voice_cmd_full_screen),
                    new FullScreenRunnable(), KeyWordType.DEFAULT));
        }
        return voiceActions;
    }

    public void startTrailers(PlayParams playParams) {
        // Needs the play window panel, so getView must have run first.
        playWindowPanel.startTrailers(playParams);
    }

    /**
     * The favourite action asked for while logged out; handleResultCode replays it on result code
     * 10.
     */
    private boolean pendingFavorState;

    public void handlerFavor(boolean isFavoraiting) {
        boolean isLogin = ServiceManager2.getUserManager().isLogin(context);
        // 未登录时记录收藏状态，登录返回后再处理
        LogRecordUtils.logd(logTag, ">> isLogin = " + isLogin);
        // Logged in: event 5 with the state now. Logged out: the state is stored and event 11 is
        // dispatched instead.
        if (isLogin) {
            PlayerEventDispatcher.getInstance().dispatch(context, 5, Boolean.valueOf(isFavoraiting));
        } else {
            pendingFavorState = isFavoraiting;
            PlayerEventDispatcher.getInstance()
                    .dispatch(context, 11, Boolean.valueOf(isFavoraiting));
        }
    }

    /**
     * Safe before the panels exist; it does nothing then.
     */
    public void setCurrentFocusView(View currentFocusView) {
        if (ctrlButtonPanel != null) {
            ctrlButtonPanel.setCurrentFocusView(currentFocusView);
        }
    }

    // 点击事件处理

    /**
     * 点击剧集
     */
    private void handleEpisodeClicked(Object data, int position) {
        // Plays a tapped episode: resolves it from the data or the list position, selects it,
        // sends a click pingback and plays a new video item built from it. The albumInfo field is
        // not changed, while the video field is replaced.
        LogRecordUtils.logd(logTag, ">> handleEpisodeClicked, data=" + data);

        // Clicks are dropped while the play window is not ready.
        if (!isPanelReady()) {
            return;
        }

        // 初始化指定位置的数据信息对象.
        AlbumInfo albumInfo;
        if (data instanceof AlbumInfo) {
            albumInfo = (AlbumInfo) data;
        } else {
            albumInfo = this.albumInfo.getEpisodeVideos().get(position);
        }

        for (int i = 0; i < this.albumInfo.getEpisodeVideos().size(); i++) {
            AlbumInfo info = this.albumInfo.getEpisodeVideos().get(i);
            if (info != null) {
                if (info.getAlbum().tvQid.equals(albumInfo.getAlbum().tvQid)) {
                    break;
                }
            }
        }

        // Clicks come only from the holder's own content, so the holder is non-null here.
        OverlayContent content = innerContentHolder.getContent();
        if (content instanceof LiveContentWrapper) {
            ((LiveContentWrapper) content).setSelection(albumInfo);
        }

        // 发送 Pingback
        int index = AlbumDescUtils.getCurrentIndex(this.albumInfo.getEpisodeVideos(), this.albumInfo);
        // The index is that of the page's current album in its episode list; if it is not found,
        // the click ends here without a pingback or playback.
        if (index < 0) {
            if (LogUtils.mIsDebug) {
                LogUtils.d(logTag, "handleEpisodeClicked, invalid current index!!!");
            }
            return;
        }

        // Previews are flagged as "1" in the pingback, others as "0".
        boolean isPreview = albumInfo.getAlbum().getContentType() == ContentType.PREVUE;
        String rawAlbumId = albumInfo.getAlbum().tvQid;
        String nowAlbumId = this.albumInfo.getAlbum().qpId;
        String isPreviewStr = isPreview ? "1" : "0";

        // Seat and episode numbers are 1-based. Example: position 0 with the current album at
        // index 2 sends seat "1" and episode "3".
        PingbackFactory.instance().createPingback(34)
                .addItem(PingbackStore.PAGE_CLICK.RTYPE.R_TYPE(rawAlbumId))
                .addItem(PingbackStore.PAGE_CLICK.BLOCKTYPE.VIDEOLIST)
                .addItem(PingbackStore.PAGE_CLICK.RTTYPE.RT_I)
                .addItem(PingbackStore.PAGE_CLICK.RSEATTYPE.RSEAT_TYPE(String.valueOf(position + 1)))
                .addItem(PingbackStore.PAGE_CLICK.RPAGETYPE.DETAIL)
                .addItem(PingbackStore.ISPREVUE.ISPREVUE_TYPE(isPreviewStr))
                .addItem(PingbackStore.PAGE_CLICK.C1TYPE.C1_TYPE(""))
                .addItem(pingbackContext.getItem("album_detail_e"))
                .addItem(pingbackContext.getItem("rfr"))
                .addItem(PingbackStore.PAGE_CLICK.NOW_C1TYPE.NOW_C1_TYPE(Integer.toString(this.albumInfo.getAlbum().chnId)))
                .addItem(PingbackStore.NOW_QPID.NOW_QPID_TYPE(nowAlbumId))
                .addItem(PingbackStore.PAGE_CLICK.NOW_EPISODETYPE.ITEM(Integer.toString(index + 1)))
                .addItem(PingbackStore.PAGE_CLICK.LINETYPE.ITEM("1"))
                .post();

        //init data
        video = ServiceManager2.getPlayerProvider().getPlayerSdk().getVideoItemFactory().createVideoItem(
                sourceType, albumInfo.getAlbum(), new PlayerPreferences());

        // Plays the new item without updating the albumInfo field.
        playWindowPanel.play(video);
    }

    public void setPlayParamsSourceType(SourceType sourceType) {
        this.sourceType = sourceType;
    }

    /**
     * 点击节目
     */
    private void handleProgramClicked(Object data, int position) {
        // Same flow as the episode click, except the item is always taken from the position and
        // the card selection changes only for a different video.
        LogRecordUtils.logd(logTag, ">> handleProgramClicked, data=" + data + ", index=" + position);
        // Returns early after onActivityFinishing has cleared the album.
        if (albumInfo == null) {
            LogRecordUtils.logd(logTag, "handleProgramClicked, mCurVideo is null.");
            return;
        }

        if (!isPanelReady()) {
            return;
        }

        // 初始化指定位置
        AlbumInfo albumInfo = this.albumInfo.getEpisodeVideos().get(position);
        OverlayContent content = innerContentHolder.getContent();
        if (content instanceof AlbumCardContent) {
            // Re-selecting the video already shown leaves the card's selection as it is.
            if (!AlbumDescUtils.isSameVideo(albumInfo, this.albumInfo)) {
                ((AlbumCardContent) content).setSelection(albumInfo);
            }
        }

        // 发送 Pingback
        int index = AlbumDescUtils.getCurrentIndex(this.albumInfo.getEpisodeVideos(), this.albumInfo);
        // Abort when the current album is missing from the list, as in the episode handler.
        if (index < 0) {
            if (LogUtils.mIsDebug) {
                LogUtils.d(logTag, "handleProgramClicked, invalid current index!!!");
            }
            return;
        }

        boolean isPreview = albumInfo.getAlbum().getContentType() == ContentType.PREVUE;
        String rawAlbumId = albumInfo.getAlbum().tvQid;
        String nowAlbumId = this.albumInfo.getAlbum().qpId;
        String isPreviewStr = isPreview ? "1" : "0";

        PingbackFactory.instance().createPingback(34)
                .addItem(PingbackStore.PAGE_CLICK.RTYPE.R_TYPE(rawAlbumId))
                .addItem(PingbackStore.PAGE_CLICK.BLOCKTYPE.VIDEOLIST)
                .addItem(PingbackStore.PAGE_CLICK.RTTYPE.RT_I)
                .addItem(PingbackStore.PAGE_CLICK.RSEATTYPE.RSEAT_TYPE(String.valueOf(position + 1)))
                .addItem(PingbackStore.PAGE_CLICK.RPAGETYPE.DETAIL)
                .addItem(PingbackStore.ISPREVUE.ISPREVUE_TYPE(isPreviewStr))
                .addItem(PingbackStore.PAGE_CLICK.C1TYPE.C1_TYPE(""))
                .addItem(pingbackContext.getItem("album_detail_e"))
                .addItem(pingbackContext.getItem("rfr"))
                .addItem(PingbackStore.PAGE_CLICK.NOW_C1TYPE.NOW_C1_TYPE(Integer.toString(this.albumInfo.getAlbum().chnId)))
                .addItem(PingbackStore.NOW_QPID.NOW_QPID_TYPE(nowAlbumId))
                .addItem(PingbackStore.PAGE_CLICK.NOW_EPISODETYPE.ITEM(Integer.toString(index + 1)))
                .addItem(PingbackStore.PAGE_CLICK.LINETYPE.ITEM("1"))
                .post();

        //init data
        video = ServiceManager2.getPlayerProvider().getPlayerSdk().getVideoItemFactory().createVideoItem(
                sourceType, albumInfo.getAlbum(), new PlayerPreferences());
        // Plays the new item without updating the albumInfo field.
        playWindowPanel.play(video);
    }

    /**
     * 判断面板是否准备好了.
     */
    private boolean isPanelReady() {
        // Only waits for readiness when window play is supported and the panel exists; otherwise
        // clicks go through at once.
        return !playerConfig.isSupportWindowPlay() || playWindowPanel == null || playWindowPanel.isReady();
    }

    /**
     * 发送全屏按钮事件pingback
     */
    private void sendFullButtonPingback() {
        if (LogUtils.mIsDebug) {
            LogUtils.d(logTag, ">> sendFullButtonClickedPingback");
        }

        // No pingback after teardown or without a pingback context.
        if (albumInfo == null || pingbackContext == null) {
            return;
        }

        String nowAlbumId = albumInfo.getAlbum().qpId;

        // Both the clicked and the current album id are the page album's qpId.
        PingbackFactory.instance().createPingback(2)
                .addItem(PingbackStore.PAGE_CLICK.RTYPE.R_TYPE(albumInfo.getAlbum().qpId))
                .addItem(pingbackContext.getItem("block"))
                .addItem(PingbackStore.PAGE_CLICK.RTTYPE.RT_I)
                .addItem(PingbackStore.PAGE_CLICK.RSEATTYPE.FULLSCREEN)
                .addItem(PingbackStore.PAGE_CLICK.RPAGETYPE.DETAIL)
                .addItem(PingbackStore.PAGE_CLICK.C1TYPE.C1_TYPE(
                        String.valueOf(albumInfo.getAlbum().chnId)))
                .addItem(pingbackContext.getItem("album_detail_e"))
                .addItem(pingbackContext.getItem("rfr"))
                .addItem(PingbackStore.NOW_QPID.NOW_QPID_TYPE(nowAlbumId))
                .addItem(PingbackStore.PAGE_CLICK.NOW_C1TYPE.NOW_C1_TYPE(
                        String.valueOf(albumInfo.getAlbum().chnId)))
                .post();
    }

    /**
     * 发送剧集卡片pingback.
     */
    private void sendCardShowPingback() {
        // Reports how the list card was seen; sent only by checkBasicCardVisible on a
        // visible-to-hidden change.
        LogRecordUtils.logd(logTag, "sendCardShowPingback, mAlbumInfo " + albumInfo
                + ", mPingbackContext " + pingbackContext);

        // Cards of the default kind have no list content and send nothing.
        if (!isComplextContent()) {
            return;
        }

        if (albumInfo == null) {
            LogRecordUtils.logd(logTag, "sendCardShowPingback, mCurVideo is null.");
            return;
        }

        // The episode list reports position and total of 1; only the programme card supplies real
        // values.
        int position = 1;
        int total = 1;
        OverlayContent content;
        if (innerContentHolder != null
                && (content = innerContentHolder.getContent()) instanceof AlbumCardContent) {
            AlbumCardContent card = (AlbumCardContent) content;
            position = card.getDefaultItemIndex();
            total = card.getSawItemCount();
        }

        PingbackFactory.instance().createPingback(15)
                .addItem(PingbackStore.PAGE_SHOW.BTSPTYPE.BSTP_1)
                .addItem(PingbackStore.PAGE_SHOW.C1TYPE.C1_TYPE(
                        String.valueOf(albumInfo.getAlbum().chnId)))
                .addItem(PingbackStore.PAGE_SHOW.QTCURLTYPE.DETAIL)
                .addItem(PingbackStore.PAGE_SHOW.QPLDTYPE.QPLD_TYPE(albumInfo.getAlbum().qpId))
                .addItem(pingbackContext.getItem("rfr"))
                .addItem(pingbackContext.getItem("album_detail_e"))
                .addItem(PingbackStore.PAGE_SHOW.BLOCKTYPE.VIDEOLIST)
                .addItem(PingbackStore.PAGE_SHOW.DFTITEMTYPE.ITEM(String.valueOf(position)))
                .addItem(PingbackStore.PAGE_SHOW.LINETYPE.ITEM(String.valueOf(1)))
                .addItem(PingbackStore.PAGE_SHOW.SAWITEMTYPE.ITEM(String.valueOf(total)))
                .addItem(PingbackStore.PAGE_CLICK.NOW_C1TYPE.NOW_C1_TYPE(String.valueOf(albumInfo.getAlbum().chnId)))
                .post();
    }

    /**
     * Panel getters return null before getView.
     */
    public PlayWindowPanel getPlayWindowPanelInstance() {
        return this.playWindowPanel;
    }

    public LiveBasicInfoPanel getLiveBasicInfoPanelInstance() {
        return this.basicInfoPanel;
    }

    public LiveBottomPanel getLiveBottomPanelInstance() {
        return this.liveBottomPanel;
    }


    private LiveBasicInfoPanel.DetailVisibilityListener basicInfoListener = new LiveBasicInfoPanel.DetailVisibilityListener() {
        @Override
        public void onDetailVisibilityChanged(int alignLeft) {
            // Passes the info panel's alignment value to the button panel so it can adjust the
            // description button's visibility.
            ctrlButtonPanel.updateDescVisibility(alignLeft);
        }
    };

    // 播放窗口点击事件处理
    private PlayWindowPanel.PlayWindowClickListener playWindowClickListener = new PlayWindowPanel.PlayWindowClickListener() {

        @Override
        public void onPlayWindowClicked() {
            // Clicks after teardown, when albumInfo is null, are ignored.
            if (albumInfo == null) {
                LogRecordUtils.logd(logTag,
                        "mPlayWindowClickedListener.onPlayWindowClicked, mCurVideo is null.");
                return;
            }
            LogRecordUtils.logd(
                    logTag,
                    "onPlayWindowClicked:" + " PlayWindowClick, view is null -> "
                            + (playWindowPanel.getPlayWindowView() == null));
            // Records the play window as the current focus view in the button panel.
            setCurrentFocusView(playWindowPanel.getPlayWindowView());
            if (innerContentHolder != null) {
            }
        }
    };

    private boolean isVipLogin() {
        UserAccountInfo accountInfo = ServiceManager2.getUserManager().getAccountInfo();
        // False when no account info is available.
        boolean isVip = accountInfo != null && accountInfo.isVip();
        return isVip;
    }

    /**
     * 滚动监听
     */
    private VerticalScrollLayout.OnChildStateChangedListener scrollListener = new VerticalScrollLayout.OnChildStateChangedListener() {
        @Override
        public void onChildSelected(int position) {
        }

        // Example: with list content, results true, false, true reach the bottom panel as false,
        // true.
        @Override
        public void onChildVisibilityChanged(List<Boolean> results) {
            // The episode or programme list after the basic info is this card's own, not a card of the bottom panel.
            liveBottomPanel.onChildrenVisibilityRefreshed(innerContentHolder == null ? results : results.subList(1, results.size()));
        }

        @Override
        public void onChildScrolled(int index, boolean isScrollDown) {
            // Indices shift down by one to the bottom panel's own numbering, and index 0 is not
            // forwarded. Example: index 3 arrives as 2.
            if (index > 0) {
                liveBottomPanel.onScrollStateChanged(index - 1, isScrollDown);
            }
        }
    };

    private void showTextView(TextView mLiveState) {
        // Shows only a label that is GONE; an INVISIBLE one stays as it is.
        if (mLiveState.getVisibility() == View.GONE) {
            mLiveState.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Checks whether the user may watch this single-pay video and stores the answer in
     * checkTVODAuthResult. The request is made with callSync, using the default user id and the
     * user's cookie.
     */
    public void checkVipOrTVOD(final String qpId, final String videoId) {

        String userId = AppRuntimeEnv.get().getDefaultUserId();


        IVrsCallback cb = new IVrsCallback() {
            @Override
            public void onSuccess(ApiResult apiResult) {
                ApiResultAuthVipVideo v = (ApiResultAuthVipVideo) apiResult;
                handleAuthResult(v);
            }

            @Override
            public void onException(ApiException e) {
                if (LogUtils.mIsDebug) {
                    LogUtils.d(logTag, "BOSSHelper.authVipVideo onException: code = " + e.getCode() + ", msg = " + e.getMessage());
                }
                // A failed request counts as not authorised.
                checkTVODAuthResult = false;
            }

            public void handleAuthResult(ApiResultAuthVipVideo apiResult) {
                // A reply without data or prv leaves the previous checkTVODAuthResult value
                // unchanged.
                if (apiResult != null && apiResult.getData() != null && apiResult.getData().prv != null) {
                    if (LogUtils.mIsDebug) {
                        LogUtils.d(logTag, "apiResult.getData().prv = " + apiResult.getData().prv);
                    }
                    // Only prv "0" grants access; any other value revokes it.
                    if ("0".equals(apiResult.getData().prv)) {
                        checkTVODAuthResult = true;
                    } else {
                        checkTVODAuthResult = false;
                    }
                }
            }
        };

        BOSSHelper.authVipVideo.callSync(cb,
                qpId, videoId, "0", userId, ServiceManager2.getUserManager().getCookie());
    }

}
