/*
 * Drives a home-page window that rotates through a list of elements, showing each one's cover and,
 * for playable elements, loading a player plugin to play video over the cover. A selection comes
 * from selectIndex or the posted AutoSwitchTask, both under the info model's write lock.
 * Cover-only elements go through playCurrent; playable ones go through playElement, which posts a
 * one-second task that loads the player feature, and onSuccess then creates the player. Player
 * callbacks swap the cover for the video or bring the cover back. setWindowView must run first,
 * because every selection, switch and cover step does nothing while playerView is null, and
 * lifecycle, visibility and preview events stop the player and restore the cover.
 */
package com.norlelor.video.app.epg.home.component.item;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.widget.FrameLayout;

import com.norlelor.imageprovider.ImageProviderApi;
import com.norlelor.imageprovider.base.IImageCallback;
import com.norlelor.imageprovider.base.ImageRequest;
import com.norlelor.sdk.player.ISdkError;
import com.norlelor.sdk.player.OnPlayerStateChangedListener;
import com.norlelor.sdk.player.ScreenMode;
import com.norlelor.sdk.player.SourceType;
import com.norlelor.sdk.player.data.IVideo;
import com.norlelor.sdk.utils.PlayerFeatureConfigUtil;
import com.norlelor.task.GalaTask;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.tvapi.tv3.result.model.EPGData;
import com.norlelor.video.app.epg.home.activity.listener.ChaseVideoListener;
import com.norlelor.video.app.epg.home.activity.listener.ChaseVideoManager;
import com.norlelor.video.app.epg.home.component.item.handler.ActionFocusHandler;
import com.norlelor.video.app.epg.home.component.item.handler.FocusHandler;
import com.norlelor.video.app.epg.home.component.item.handler.LightFocusHandler;
import com.norlelor.video.app.epg.home.component.item.source.SourceController;
import com.norlelor.video.app.epg.home.component.play.SmallWindowPlayer;
import com.norlelor.video.app.epg.home.component.play.SmallWindowPlayerFactory;
import com.norlelor.video.app.epg.home.data.pingback.PingbackHelper;
import com.norlelor.video.app.epg.home.data.preview.PreviewState;
import com.norlelor.video.lib.framework.core.pingback.PingBackUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.helper.CardPositionUtils;
import com.norlelor.video.lib.share.ifimpl.event.HomeEvent;
import com.norlelor.video.lib.share.ifimpl.logrecord.utils.LogRecordUtils;
import com.norlelor.video.lib.share.ifmanager.ServiceManager2;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.player.PlayerListenerManager;
import com.norlelor.video.lib.share.pingback.PingbackShare;
import com.norlelor.video.lib.share.uikit2.card.Card;
import com.norlelor.video.lib.share.uikit2.item.BaseItem;
import com.norlelor.video.lib.share.uikit2.model.ItemInfoModel;
import com.norlelor.video.lib.share.uikit2.page.Page;
import com.norlelor.video.lib.share.uikit2.theme.ResourceFetcher;
import com.norlelor.video.lib.share.uikit2.utils.ImageLoader;
import com.norlelor.video.lib.share.utils.SafeHandler;

import java.lang.ref.WeakReference;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SmallWindowItem extends BaseItem implements OnPlayerStateChangedListener, ChaseVideoListener,
    WindowContract.WindowPresenter, PlayerListenerManager.PlayerListener {

    /**
     * Delay in milliseconds (5000) before startAutoSwitch advances to the next element.
     */
    private static final int SWITCH_DELAY = 1000 * 5;

    /**
     * Element data type that only ever gets its cover shown, through playCurrent, and is never
     * played.
     */
    private static final int DATA_LOADED = 1;

    /**
     * Element data type that playElement may play; hide, pause and stop paths release the player
     * only for this type.
     */
    private static final int DATA_DEFAULT = 2;

    /**
     * Latest one-second player-loading task. loadCover removes it, so a newer selection cancels a
     * load that has not started yet.
     */
    private Runnable delayedPlayTask;

    private WindowContract.WindowView playerView;

    /**
     * Main-looper handler that runs the auto-switch and delayed-play tasks; resetDisplay and
     * stopAndShowCover clear everything queued on it.
     */
    private SafeHandler mainHandler = new SafeHandler(Looper.getMainLooper());

    /**
     * Replaced on every onBind and initialised lazily by ensureLoaded before use.
     */
    private ImageLoader imageLoader = new ImageLoader();

    private SmallWindowPlayer player;

    /**
     * Set by playElement and cleared by releasePlayer. The delayed task loads the player only
     * while this is still true.
     */
    private boolean waitingForVideo = false;

    /**
     * Set by doOnHide and cleared by doOnShow; onSuccess skips player creation while this is set.
     */
    private boolean hidden = false;
    /**
     * Set by onActivityPause so that onActivityResume knows it has to redisplay.
     */
    private boolean paused = false;
    /**
     * True from scheduleSwitch or switchNow until cancelSwitch. AutoSwitchTask does nothing while
     * it is false, and buildPlayBundle counts it as a continued play.
     */
    private boolean switchScheduled;
    /**
     * 0 or 1; setItemType picks the focus handler from it.
     */
    private int itemType;

    /**
     * Receives status codes tagged with the selected index at each playback step.
     */
    private PlayerWindowListener statsListener;

    /**
     * Chooses between the two focus background names in getFocusBackground.
     */
    private boolean compact;

    /**
     * Wraps the bound model and holds the element list, the selected index and the write lock that
     * selection uses.
     */
    private SmallWindowItemInfoModel infoModel = new SmallWindowItemInfoModel();

    private SourceController sourceController;

    private AutoSwitchTask autoSwitchTask;

    /**
     * Continued-play pingback state carried from one play to the next; buildPlayBundle reads these
     * and clears fromContinue.
     */
    private boolean fromContinue = false;
    private String continueId;
    private String fromC1;

    public void setCompact(boolean compact) {
        this.compact = compact;
    }

    public boolean isCompact() {
        return compact;
    }

    @Override
    public void bindModel(ItemInfoModel itemInfoModel) {
        // The incoming model is wrapped so that the base item holds infoModel, which also carries
        // the list and selection.
        infoModel.setViewInfoModel(itemInfoModel);
        super.bindModel(infoModel);
    }

    public int getSelectedIndex() {
        return infoModel.getSelectedIndex();
    }

    public ItemElement getSelectedElement() {
        return infoModel.getSelectedElement();
    }

    @Override
    public void onActivityStart() {

    }

    @Override
    public void onActivityResume() {
        // Redisplays only when a pause came first and the item is not hidden, so a resume while
        // hidden stays on the cover.
        if (paused && !hidden) {
            paused = false;
            doOnShow(false);
        }
    }

    @Override
    public void onActivityPause() {
        // Marked before stopping so that the matching resume redisplays.
        paused = true;
        LogRecordUtils.logd(TAG, "onActivityPause");
        stopAndShowCover();
    }

    public void onIdle() {
    }

    @Override
    public void onActivityStop() {

    }

    @Override
    public void onActivityDestroy() {
        ChaseVideoManager.getInstance().unregister(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "onDestroy:");
    }

    @Override
    public void resetSource() {
        if (sourceController != null) {
            sourceController.reset();
        }
    }

    /**
     * hasSingleItem reads the current list, so the handler chosen for type 0 depends on data set
     * before this call. With exactly one element it gets LightFocusHandler, otherwise
     * ActionFocusHandler; any type other than 0 or 1 leaves the new controller without a handler.
     */
    public void setItemType(int type) {
        itemType = type;
        sourceController = new SourceController();
        if (type == 0) {
            if (hasSingleItem()) {
                sourceController.setHandler(new LightFocusHandler(this, type));
            } else {
                sourceController.setHandler(new ActionFocusHandler(this, type));
            }
        } else if (type == 1) {
            sourceController.setHandler(new FocusHandler(this, type));
        }
    }

    public int getItemType() {
        return itemType;
    }

    public void refresh() {
        refreshCover();
    }

    /**
     * Only refreshes the cover image without starting the player.
     */
    public void refreshCover() {
        resetDisplay(false, true, false);
    }

    /**
     * Cover-only display path: loads the cover with the player stopped, reports the status and
     * tells the source controller the image is up. Nothing happens when the list is empty.
     */
    private void playCurrent(boolean useDefault) {
        if (playerView != null) {
            int count = infoModel.getDataCount();
            if (count > 0) {
                loadCover(useDefault, true);
                if (statsListener != null) {
                    statsListener.onStatusChanged(1, getSelectedIndex(), 16);
                }
                if (sourceController != null) {
                    sourceController.onImageShown();
                }
            }
        }
    }

    @Override
    public void startAutoSwitch() {
        // Only queues one step: AutoSwitchTask does not re-post itself.
        scheduleSwitch(SWITCH_DELAY);
    }

    @Override
    public int getType() {
        return 246;
    }

    @Override
    public void setWindowView(WindowContract.WindowView player) {
        // Selection restarts at 0, and the switch task exists only from here on, so scheduling
        // before this posts nothing.
        playerView = player;
        infoModel.setSelectedIndex(0);
        autoSwitchTask = new AutoSwitchTask(this);
    }

    public void setDataList(List<ItemElement> list) {
        infoModel.setDataList(list);
    }

    @Override
    public void reselect(boolean useDefaultCover) {
        if (playerView != null) {
            // Re-runs the current selection as a non-continued play; useDefaultCover becomes
            // loadCover's currentFocus.
            selectIndex(getSelectedIndex(), useDefaultCover, false);
        }
    }

    private void registerPlayer() {
        // Loads the player feature asynchronously with this item as callback; onSuccess, onFailed
        // or onCanceled follow.
        ServiceManager2.getPlayerFeatureProvider().loadFeature(getContext2(), this, false);
    }

    public void refreshAndShow() {
        // For a playable element this reloads the cover and releases the player. refreshCover
        // differs by only pausing it.
        resetDisplay(false, true, true);
    }

    @Override
    public void resetDisplay(boolean showCover, boolean animReset, boolean stopPlay) {
        // Clearing the whole handler drops both a pending auto-switch and a pending delayed play.
        cancelScheduledSwitch();
        mainHandler.removeCallbacksAndMessages(null);
        ensureLoaded();
        ItemElement element = getSelectedElement();
        if (element != null) {
            // Do refresh
            if (element.getDataType() == DATA_LOADED) {
                // Loaded element: only the cover is swapped back in, and only when showCover is
                // set.
                if (showCover) {
                    showCoverAndRemove();
                }
            } else if (element.getDataType() == DATA_DEFAULT) {
                // Playable element: with showCover the video view is removed and the player
                // released; otherwise loadCover runs with animReset as currentFocus. For example,
                // doOnHide passes (true, false, true), so the cover comes back and the player is
                // released.
                if (showCover) {
                    showCoverAndRemove();
                    stopPlayer();
                } else {
                    loadCover(animReset, stopPlay);
                }
            }
        } else {
            LogRecordUtils.logd(TAG, "smallWindowData is null, should not happened.");
        }
    }

    /**
     * Releases the player and shows the cover.
     */
    public void stopAndShowCover() {
        cancelScheduledSwitch();
        mainHandler.removeCallbacksAndMessages(null);
        ItemElement element = getSelectedElement();
        // Only playable elements can have a player. releasePlayer also clears waitingForVideo, so
        // a late delayed task will not load the plugin.
        if (element != null && element.getDataType() == DATA_DEFAULT) {
            pausePlayer();
            releasePlayer();

            if (playerView != null) {
                playerView.showCover();
                playerView.hideAndRemoveVideo();
            }
        }
    }

    private void ensureLoaded() {
        if (!imageLoader.isInitialized()) {
            imageLoader.init();
        }
    }

    public void setSourceVisible(boolean visible) {
        if (sourceController != null) {
            sourceController.setVisible(visible);
        }
    }

    private void cancelScheduledSwitch() {
        if (switchScheduled) {
            cancelSwitch();
        }
    }

    /**
     * The flag is set even without a view, but then no task is posted.
     */
    private void scheduleSwitch(long delay) {
        switchScheduled = true;
        if (playerView != null) {
            mainHandler.postDelayed(autoSwitchTask, delay);
        }
    }

    @Override
    public void switchNow() {
        switchScheduled = true;
        if (playerView != null) {
            mainHandler.post(autoSwitchTask);
        }
    }

    /**
     * Playable elements whose earlier play failed fall back to the cover-only path. Otherwise
     * loadCover stops any current player and cancels the previous delayed task. Only when the item
     * is fully visible is a new task posted to load the player after 1000 ms.
     */
    private void playElement(boolean useDefault, final boolean fromContinue) {
        ItemElement element = getSelectedElement();
        if (element != null && playerView != null) {
            if (!element.isPlayFailed()) {
                waitingForVideo = true;
                if (statsListener != null) {
                    statsListener.onStatusChanged(2, getSelectedIndex(), 268435456);
                }
                loadCover(useDefault, true);
                if (isFullShow()) {
                    final boolean ff = fromContinue;
                    delayedPlayTask = new Runnable() {
                        @Override
                        public void run() {
                            // Checked again at run time because releasePlayer may have run during
                            // the delay.
                            if (waitingForVideo) {
                                Log.i(TAG, "run: ");
                                registerPlayer();
                                // Stored for buildPlayBundle, which reads and clears it when the
                                // player is created.
                                SmallWindowItem.this.fromContinue = ff;

                            }
                        }
                    };
                    mainHandler.postDelayed(delayedPlayTask, 1000L);
                }
            } else {
                playCurrent(useDefault);
            }
        }
    }

    private void showVideoView(final boolean currentFocus) {
        if (playerView != null) {
            playerView.showVideo();
            // Video is shown before the cover is hidden so the window is never empty in between.
            playerView.hideCover(currentFocus);
        }
    }

    /**
     * Shows the cover without stopping the player.
     */
    private void showCoverAndRemove() {
        if (playerView != null) {
            playerView.showCover();
            if (sourceController != null) {
                // The controller is reset before the video is removed, then its focus state is
                // restored if the window still holds focus.
                sourceController.reset();
            }
            playerView.hideAndRemoveVideo();
            if (sourceController != null && isViewFocused()) {
                sourceController.showFocusState();
            }
        }
    }

    /**
     * Always puts the cover on top. The image is reloaded only when currentFocus is false or the
     * view shows a default or no cover, so a focused window that already shows a real cover keeps
     * it. Afterwards the player is either released and its view removed, or only paused, depending
     * on stopPlayer.
     */
    private void loadCover(boolean currentFocus, boolean stopPlayer) {
        ItemElement element = getSelectedElement();
        if (playerView != null && element != null) {
            playerView.showCover();
            if (!currentFocus || playerView.isDefaultOrNoneShowing()) {
                if (sourceController != null) {
                    sourceController.reset();
                }
                ensureLoaded();
                imageLoader.setImageLoadListener(new ImageLoader.ImageLoadListener() {
                    @Override
                    public void onSuccess(final Bitmap bitmap) {
                        // The bitmap is applied on the UI thread whatever thread delivers it.
                        GalaTask.runInUiThread(new Runnable() {
                            @Override
                            public void run() {
                                playerView.setCoverBitmap(bitmap);
                            }
                        });
                    }

                    @Override
                    public void onFailed(final String s) {
                        LogRecordUtils.logd(TAG, "onFailed" + s);
                    }
                });
                imageLoader.loadImage(element.getCoverUrl(), buildCropModel());
                preloadNextCover();
            }
            if (delayedPlayTask != null) {
                //Remove pre delayed play task!
                mainHandler.removeCallbacks(delayedPlayTask);
            }
            if (stopPlayer) {
                stopPlayer();
                playerView.hideAndRemoveVideo();
            } else {
                if (player != null) {
                    player.pause();
                }
            }
            if (sourceController != null && isViewFocused()) {
                sourceController.showFocusState();
            }
        }
    }

    @Override
    public void setSingleDefaultCover() {
        if (playerView != null) {
            playerView.setSingleDefaultCover();
        }
    }

    @Override
    public void setTextChainDefaultCover() {
        if (playerView != null) {
            playerView.setTextChainDefaultCover();
        }
    }

    /**
     * Preloads the cover of the next element.
     */
    private void preloadNextCover() {
        // Prefetches the cover after the selection, wrapping around: with 3 elements and index 2
        // this loads index 0. The callbacks ignore the result.
        if (infoModel.getDataCount() > 1) {
            int nextPosition = (infoModel.getSelectedIndex() + 1) % infoModel.getDataCount();
            ItemElement nextData = infoModel.getDataElement(nextPosition);
            if (nextData != null) {
                ImageRequest request = new ImageRequest(nextData.getCoverUrl());
                request.setTargetWidth(getWidth());
                request.setTargetHeight(getHeight());
                ImageProviderApi.getImageProvider().loadImage(request, new IImageCallback() {
                    @Override
                    public void onSuccess(ImageRequest imageRequest, Bitmap bitmap) {

                    }

                    @Override
                    public void onFailure(ImageRequest imageRequest, Exception e) {

                    }
                });
            }
        }
    }

    public boolean isViewFocused() {
        return (playerView != null && playerView.isInFocused());
    }

    @Override
    public void showTitleAndPlayIcon() {
        ItemElement element = getSelectedElement();
        if (element != null && playerView != null) {
            playerView.showTitleAndPlayIcon();
            playerView.setTitle(element.getTitle());
            playerView.setPlayIcon(ResourceFetcher.getInstance().getDrawable("uk_smallwindow_plybtn_val", getTheme()));
            playerView.setTitleBackground(ResourceFetcher.getInstance().getDrawable("uk_smallwindow_titlebg_val", getTheme()));
            playerView.setTitleColor(ResourceFetcher.getInstance().getColor("uk_smallwindow_title_ft_cor", getTheme()));
        }
    }

    @Override
    public void hideTitleAndPlayIcon() {
        if (playerView != null) {
            playerView.hideTitleAndPlayIcon();
        }
    }

    /**
     * A new player is built for each successful plugin load; it reuses the holder's own layout
     * params and reports state to this item.
     */
    private void createPlayer() {
        if (playerView != null) {
            player = SmallWindowPlayerFactory.create();
            Context context = playerView.getViewContext();
            FrameLayout playHolder = playerView.getVideoShowInView();
            player.createPlayer(context,
                playHolder,
                playHolder.getLayoutParams(),
                buildPlayBundle(),
                this
                );
        }
    }

    /**
     * Builds the launch extras: the album comes from the element's EPG data, with qpId replaced by
     * relation_qpid when kvPairs exist.
     */
    private Bundle buildPlayBundle() {
        Bundle bundle = new Bundle();
        ItemElement element = getSelectedElement();
        if (element != null) {
            EPGData adapterEntity = element.getEpgData();
            if (adapterEntity != null) {
                Album albumInfo = adapterEntity.toAlbum();
                if (albumInfo != null) {
                    if (adapterEntity.kvPairs != null) {
                        albumInfo.qpId = adapterEntity.kvPairs.relation_qpid;
                    }
                    bundle.putSerializable("albumInfo", albumInfo);
                }
            }
        }
        bundle.putString("eventId", PingBackUtils.createEventId());
        bundle.putString("from", PingbackHelper.getInstance().getTabName() + "_rec");
        bundle.putBoolean("continue_play_next_video", false);
        bundle.putString("buy_source", "");
        bundle.putSerializable("videoType", SourceType.COMMON);
        bundle.putString("player_feature_config", PlayerFeatureConfigUtil.buildTabPlayerFeature());
        bundle.putString("playlocation", "tab_home");
        bundle.putString("tab_source", "tab_" + PingbackHelper.getInstance().getTabName());
        String currentVVFrom = "click";
        // A continued play (fromContinue or a scheduled switch) reuses continueId and fromC1 from
        // the last click play. For example, a click on an element of channel 5 sends fromc1 "5"
        // with a new id X, and a later auto-switch play sends "continue" with X and "5".
        if (fromContinue || switchScheduled) {
            currentVVFrom = "continue";
            bundle.putString("continueid", continueId);
            bundle.putString("fromc1", fromC1);
            LogUtils.i(TAG, "fromc1:" + fromC1);
            fromContinue = false;
        } else {
            // A click play with no EPG data keeps the old fromC1 but does not put it in the
            // bundle.
            if (element != null) {
                EPGData data = element.getEpgData();
                if (data != null) {
                    fromC1 = data.chnId + "";
                    bundle.putString("fromc1", fromC1);
                }
            }
            // 传持续和fromc1
            continueId = PingBackUtils.createEventId();
            bundle.putString("continueid", continueId);
            LogUtils.i(TAG, "fromc1:" + fromC1);
        }
        LogRecordUtils.logd(TAG, "vvFrom:" + currentVVFrom);
        bundle.putString("vvfrom", currentVVFrom);
        sendIncomeSource();
        return bundle;
    }

    private void sendIncomeSource() {
        Card card = getCard();
        if (card != null) {
            // Builds the pingback source from 1-based page position, this item's 1-based place in
            // its card and the 1-based selected index. For example, page position 0, card index 2
            // and selected index 1 give "_c_1_item_3_2".
            int blockPos = card.getItems().indexOf(this) + 1;
            Page page = card.getParent();
            if (page != null) {
                int pagePos = CardPositionUtils.getCardPosition(page, card, this);
                String incomeSrc = PingbackShare.getPageName() + "_" +
                        PingbackShare.getTabName() + "_c_" + (pagePos + 1) +
                        "_item_" + blockPos + "_" + (getPosition() + 1);
                LogRecordUtils.logd(TAG, "incomeSrc:" + incomeSrc);
                PingbackShare.setIncomeSource(incomeSrc);
            }
        }
    }
    /**
     * Unlike releasePlayer, this leaves waitingForVideo and the stats listener untouched.
     */
    private void stopPlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    @Override
    public void selectFirst(boolean animReset, boolean startPlay) {
        selectIndex(0, animReset, startPlay);
    }

    @Override
    public String getFocusBackground() {
        return isCompact() ? "share_bg_focus_home_v2" : "share_bg_focus_home";

    }

    @Override
    public String getTheme() {
        return super.getTheme();
    }

    public int getPosition() {
        // Returns the selected element index, not a position within the card.
        return getSelectedIndex();
    }

    /**
     * Out-of-range positions are ignored but still cancel a pending switch. The lock is released
     * in finally even when playback setup throws.
     */
    public void selectIndex(int position, boolean useDefault, boolean fromContinue) {
        if (playerView != null) {
            cancelScheduledSwitch();
            try {
                infoModel.lockWrite();
                int size = infoModel.getDataCount();
                if (0 <= position && position < size) {
                    infoModel.setSelectedIndex(position);
                    ItemElement element = infoModel.getSelectedElement();
                    if (element != null) {
                        if (element.getDataType() == DATA_LOADED) {
                            playCurrent(useDefault);
                        } else if (element.getDataType() == DATA_DEFAULT) {
                            playElement(useDefault, fromContinue);
                        }
                    }
                }
            } finally {
                infoModel.unlockWrite();
            }
        }
    }

    public void setStatsListener(PlayerWindowListener statsListener) {
        this.statsListener = statsListener;
    }

    public void cancelSwitch() {
        switchScheduled = false;
        if (playerView != null) {
            mainHandler.removeCallbacks(autoSwitchTask);
        }
    }

    public void pausePlayer() {
        if (player != null) {
            player.pause();
        }
    }

    public void releasePlayer() {
        // Cleared even when no player exists, so a pending delayed task will not load one.
        waitingForVideo = false;
        if (player != null) {
            player.release();
            if (statsListener != null) {
                statsListener.onStatusChanged(2, getSelectedIndex(), 8);
            }
            player = null;
        }
    }

    public boolean isNotFullShow() {
        return !isVisible(true);
    }

    @Override
    public boolean isFullShow() {
        return isVisible(true);
    }

    public boolean hasSingleItem() {
        return infoModel.getDataCount() == 1;
    }

    @Override
    public void onBind() {
        // Registration happens only once a view is attached. The EventBus check prevents
        // registering twice on repeated binds.
        if (playerView != null) {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            imageLoader = new ImageLoader();
            ChaseVideoManager.getInstance().register(this);
        }
    }

    @Override
    public void onUnbind() {
        ChaseVideoManager.getInstance().unregister(this);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void doOnShow(boolean animReset) {
        // Clearing hidden first lets a later plugin callback create the player.
        boolean fullShow = isFullShow();
        Log.i(TAG, "doOnShow, isFullShow " + fullShow);
        hidden = false;
        // Until the preview has finished, showing is deferred through showPendingPreview and
        // replayed by showPreviewCompleted.
        if (!PreviewState.previewCompleted) {
            showPendingPreview = true;
            Log.i(TAG, "doOnShow: " + PreviewState.previewCompleted);
        } else if (fullShow) {
            if (sourceController != null) {
                sourceController.onShow(animReset, true);
            }
        } else if (isNotFullShow()) {
            refreshAndShow();
        }
    }

    private boolean showPendingPreview = false;

    @Override
    public void doOnHide() {
        // Set before the reset so a plugin load finishing later does not create a player.
        hidden = true;
        resetDisplay(true, false, true);

    }

    /**
     * Shows the pending preview once the preview-completed event arrives.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void showPreviewCompleted(HomeEvent event) {
        // Being sticky, the event is delivered at registration if it was already posted. The
        // subscription is dropped after the first matching event, whether or not a show was
        // pending.
        if (EVENT_SHOW_PREVIEW_COMPLETED.equals(event.getEventName())) {
            if (showPendingPreview) {
                Log.i(TAG, "showPreviewCompleted: ");
                doOnShow(false);
                showPendingPreview = false;
            }
            EventBus.getDefault().unregister(this);
        }
    }

    private static class AutoSwitchTask implements Runnable {

        /**
         * Held weakly so that a posted task does not keep a discarded item alive.
         */
        private final WeakReference<SmallWindowItem> ref;

        public AutoSwitchTask(SmallWindowItem item) {
            ref = new WeakReference<>(item);
        }

        @Override
        public void run() {
            SmallWindowItem item = ref.get();
            if (item != null && item.switchScheduled) {
                SmallWindowItemInfoModel model = item.infoModel;
                try {
                    model.lockWrite();
                    int size = model.getDataCount();
                    if (size > 0) {
                        // Advances with wrap-around, for example from index 2 of 3 to 0.
                        // switchScheduled stays set, so the resulting play counts as continued.
                        int nextIndex = (model.getSelectedIndex() + 1) % size;
                        model.setSelectedIndex(nextIndex);
                        ItemElement element = model.getSelectedElement();
                        if (element != null && item.playerView != null && element.getDataType() == DATA_LOADED) {
                            item.playCurrent(false);
                        } else if (element != null && item.playerView != null
                            && element.getDataType() == DATA_DEFAULT) {
                            item.playElement(false, false);
                        }
                    }
                } finally {
                    model.unlockWrite();
                }
            }
        }
    }

    /**
     * Requests the cover at the item's own size, uncropped and with square corners.
     */
    private ImageLoader.ImageCropModel buildCropModel() {
        ImageLoader.ImageCropModel model = new ImageLoader.ImageCropModel();
        model.width = getWidth();
        model.height = getHeight();
        model.cropType = ImageRequest.ScaleType.NO_CROP;
        model.radius = 0;
        return model;
    }

    protected static final String TAG = "SmallWindowItem";
    private static final String EVENT_SHOW_PREVIEW_COMPLETED = "show_preview_completed";

    @Override
    public void onSuccess() {
        // Switches to the UI thread before building views, and does nothing if the item was hidden
        // while the plugin loaded.
        GalaTask.runInUiThread(new Runnable() {
            @Override
            public void run() {
                LogRecordUtils.logd(TAG, "on player plugin load sucess, is hide? "+hidden);
                if (!hidden) {
                    createPlayer();
                    LogRecordUtils.logd(TAG, "on create player success.");
                }
            }
        });
    }

    @Override
    public void onFailed() {

    }

    @Override
    public void onCanceled() {

    }

    @Override
    public void onVideoStarted(IVideo video) {
        LogRecordUtils.logd(TAG, "onVideoStarted");
        // The main video reveals itself with currentFocus false; onAdStarted passes true.
        showVideoView(false);
        if (statsListener != null) {
            statsListener.onStatusChanged(2, getSelectedIndex(), 2);
        }
    }

    @Override
    public void onVideoSwitched(IVideo video, int arg2) {

    }

    @Override
    public void onPlaybackFinished() {
        if (statsListener != null) {
            statsListener.onStatusChanged(2, getSelectedIndex(), 4);
        }
        // Redisplays as on a normal show, which either hands control to the source controller or
        // reloads the cover.
        doOnShow(true);
    }

    @Override
    public boolean onError(IVideo curVideo, ISdkError error) {
        ItemElement it = getSelectedElement();
        if (it != null) {
            // Marking the element failed makes later selections of it take the cover-only path.
            it.setPlayFailed(true);
        }
        doOnShow(true);
        return false;
    }

    @Override
    public void onAdStarted() {
        LogRecordUtils.logd(TAG, "onAdStarted");
        showVideoView(true);
    }

    @Override
    public void onAdEnd() {

    }

    @Override
    public void onScreenModeSwitched(ScreenMode arg0) {

    }

    public void onPrepared() {

    }

    @Override
    public boolean hasFocusState() {
        // Focus state is kept as flag bit 256 on the base item.
        return hasFlag(256);
    }

    @Override
    public void setFocusState(boolean enable) {
        if (enable) {
            addFlag(256);
        } else {
            removeFlag(256);
        }
    }
}
