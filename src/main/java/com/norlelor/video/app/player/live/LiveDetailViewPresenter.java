/*
 * Presenter that binds a live detail view to a PlayDataManager and the shared player dispatchers.
 * attach() creates the data manager, registers the UI event listener, lifecycle listener and data
 * callback under the context, starts loading and then listens for network changes. The lifecycle
 * listener's onFinishing undoes these registrations and nulls the manager and view. Data messages
 * turn into view updates, and UI events turn into view updates plus data-manager calls. Card lists
 * that arrive while fullscreen are held in pendingCards until the screen returns to windowed.
 * attach() must run before any callback fires, because the callbacks use playDataManager and view
 * without null checks.
 */
package com.norlelor.video.app.player.live;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.norlelor.sdk.player.ScreenMode;
import com.norlelor.sdk.player.data.IVideo;
import com.norlelor.tv.voice.service.AbsVoiceAction;
import com.norlelor.video.app.player.R;
import com.norlelor.video.app.player.albumdetail.data.AlbumInfo;
import com.norlelor.video.app.player.albumdetail.data.AlbumVideoData;
import com.norlelor.video.app.player.controller.ActivityLifecycleAdapter;
import com.norlelor.video.app.player.controller.DataCallback;
import com.norlelor.video.app.player.controller.DataCallbackDispatcher;
import com.norlelor.video.app.player.controller.PlayerControllerManager;
import com.norlelor.video.app.player.controller.PlayerEventDispatcher;
import com.norlelor.video.app.player.controller.UiEventListener;
import com.norlelor.video.app.player.data.PlayDataManager;
import com.norlelor.video.lib.framework.core.network.check.INetWorkManager;
import com.norlelor.video.lib.framework.core.network.check.NetWorkManager;
import com.norlelor.video.lib.framework.core.utils.ListUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.common.widget.ToastHelper;
import com.norlelor.video.lib.share.ifimpl.logrecord.utils.LogRecordUtils;
import com.norlelor.video.lib.share.ifmanager.ServiceManager2;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data.model.CardModel;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LiveDetailViewPresenter {
    /**
     * Can be replaced through setView; set to null in onFinishing.
     */
    private DetailViewCallback view;
    private Context context;
    private Intent intent;
    private ActivityListener activityListener = new ActivityListener();
    private PlayDataManager playDataManager;
    /**
     * Stays true until the first onResumed. That first resume skips a refresh because attach() has
     * already started loading.
     */
    private boolean firstResumePending = true;
    /**
     * Last mode reported by UI events 9 and 6; starts as windowed.
     */
    private ScreenMode screenMode = ScreenMode.WINDOWED;
    /**
     * Card list from message 16 held while fullscreen and handed to the view on return to
     * windowed.
     */
    private final List<CardModel> pendingCards = new CopyOnWriteArrayList<>();
    /**
     * Posts to the looper of the thread that constructs the presenter.
     */
    private Handler mainHandler = new Handler(Looper.myLooper());

    /**
     * Messages 5 and 8 both update basic info, and 9, 10, 11 and 17 all update the episode list.
     * Messages 12 to 14 are ignored, and unknown codes are only logged.
     */
    private DataCallback dataCallback = new DataCallback() {
        @Override
        public void onDataReady(int msg, Object obj) {
            LogRecordUtils.logd(logTag, "mDataCallback.onDataReady msg=" + msg);
            switch (msg) {
                case 1:
                    view.showLoading();
                    break;

                case 2:
                    view.showError(obj);
                    break;

                case 4:
                    view.notifyVideoDataCreated((AlbumVideoData)obj);

                    // The view gets the new video data first; only then is the data manager told
                    // the data exists.
                    playDataManager.onVideoDataCreated();
                    break;

                case 5:
                case 8:
                    view.updateBasicInfo((AlbumInfo)obj);
                    break;

                case 6:
                    view.updateVIPInfo((AlbumInfo)obj);
                    break;

                case 7:
                    view.updateFavInfo((AlbumInfo)obj);
                    break;

                case 9:
                    view.updateEpisodeList((AlbumInfo)obj);
                    break;

                case 10:
                    view.updateEpisodeList((AlbumInfo)obj);
                    break;

                case 11:
                    view.updateEpisodeList((AlbumInfo)obj);
                    break;

                case 12:
                case 13:
                case 14:
                    break;

                case 16:
                    // While fullscreen, each message 16 replaces the buffer instead of adding to
                    // it, so only the newest list survives. A null obj leaves the buffer empty.
                    if (screenMode == ScreenMode.FULLSCREEN) {
                        pendingCards.clear();
                        if (obj != null) {
                            pendingCards.addAll((List<CardModel>) obj);
                        }
                    } else {
                        view.updateCardList(obj);
                    }
                    break;

                case 17:
                    view.updateEpisodeList((AlbumInfo)obj);
                    break;

                case 18:
                    view.updateCardDataForSourceSwitch(obj);
                    break;

                case 19:
                    view.notifyVideoSwitched((IVideo)obj);
                    break;

                case 20:
                    // Message 20 reloads data through the same refresh used on later resumes.
                    playDataManager.refresh();
                    break;

                case 21:
                    view.updateTvod((AlbumInfo)obj);
                    break;

                case 22:
                    view.updateCoupon((AlbumInfo)obj);
                    break;

                default:
                    LogRecordUtils.logd(logTag, "mDataCallback.onDataReady, unhandled msg=" + msg);
                    break;
            }
        }
    };

    /**
     * Maps numeric UI event types to view updates and data-manager calls. Types 1, 3 and 4 are
     * ignored, and unknown types are only logged.
     */
    private UiEventListener uiEventListener = new UiEventListener() {
        @Override
        public void onEvent(int type, Object obj) {
            LogRecordUtils.logd(logTag, "mUIEventListener.onEvent, eventType=" + type);
            switch (type) {
                case 1:
                case 3:
                case 4:
                    break;

                case 2:

                    view.showFullDescPanel((AlbumInfo)obj);
                    break;

                case 7:
                    IVideo video = (IVideo) obj;
                    view.notifyVideoSwitched(video);
                    // Event 7 switches video with false; event 10 below first rebuilds the whole
                    // detail view and then switches with true.
                    playDataManager.switchVideo(video, false);
                    break;

                case 9:
                    ScreenMode switchingScreenMode = (ScreenMode) obj;
                    // Event 9 tells the view with true and event 6 with false; both then record
                    // the new mode.
                    view.notifyScreenModeSwitched(switchingScreenMode, true);
                    updateScreenMode(switchingScreenMode);
                    break;

                case 6:
                    ScreenMode switchedScreenMode = (ScreenMode) obj;

                    // Back from fullscreen to windowed: show the cards buffered meanwhile
                    if (screenMode == ScreenMode.FULLSCREEN && switchedScreenMode == ScreenMode.WINDOWED && !ListUtils.isEmpty(pendingCards)) {
                        // The update is posted rather than called here. The buffer is cleared
                        // inside the runnable only after the view has received it.
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                view.updateCardList(pendingCards);
                                pendingCards.clear();
                            }
                        });
                    }

                    // The check above reads the previous screenMode, so updateScreenMode must stay
                    // after it. Example: old FULLSCREEN, new WINDOWED and three buffered cards
                    // post one update, then the mode becomes WINDOWED.
                    view.notifyScreenModeSwitched(switchedScreenMode, false);
                    updateScreenMode(switchedScreenMode);
                    break;

                case 5:
                    // obj must be a non-null Boolean, since it is unboxed here.
                    boolean needPayWithLogin = ((Boolean) obj);
                    playDataManager.onPayClicked(needPayWithLogin);
                    break;

                case 11:
                    gotoLogin();
                    break;

                case 10:
                    view.updateAlbumDetailTotally((IVideo)obj);
                    playDataManager.switchVideo((IVideo)obj, true);
                    break;

                case 12:
                    view.updateAlbumDetailTrailers((IVideo)obj);
                    break;

                case 8:
                    view.notifyVideoPlayFinished();
                    break;

                default:
                    LogRecordUtils.logd(logTag, "mUIEventListener.onEvent, unhandled eventType=" + type);
                    break;
            }
        }
    };

    private final INetWorkManager.OnNetStateChangedListener netStateListener =
            new INetWorkManager.OnNetStateChangedListener() {
                @Override
                public void onStateChanged(int oldState, int newState) {
                    // New states 1 and 2 count as connected; the manager is notified only when the
                    // state actually changed, and all other states are ignored.
                    switch (newState) {
                        case 1:
                        case 2:
                            if (oldState != newState) {
                                playDataManager.onNetworkConnected();
                            }
                            if (LogUtils.mIsDebug) {
                                LogUtils.d(logTag, "onNetworkState- change -state" + oldState + " >>> newState " + newState);
                            }
                            break;
                        default:
                            break;
                    }
                }
            };

    /**
     * The hex hashCode suffix tells presenter instances apart in the logs. It is set during
     * construction, before any callback can read it.
     */
    private final String logTag = "Detail/Controller/LiveDetailViewPresenter@" + Integer.toHexString(hashCode());

    public LiveDetailViewPresenter(Context context, DetailViewCallback view, Intent intent) {
        this.view = view;
        this.intent = intent;
        this.context = context;
    }

    /**
     * Returns null before attach() and after onFinishing.
     */
    public PlayDataManager getPlayDataManager() {
        return playDataManager;
    }

    public void setView(DetailViewCallback view) {
        this.view = view;
    }

    public void attach() {
        playDataManager = new PlayDataManager(context, null, intent);
        PlayerEventDispatcher.getInstance().register(context, uiEventListener);
        PlayerControllerManager.getInstance().register(context, activityListener);
        DataCallbackDispatcher.getInstance().register(context, dataCallback);
        // Registration comes before loadData, so the data callback is already in place when
        // loading begins.
        playDataManager.loadData();
        NetWorkManager.getInstance().registerStateChangedListener(netStateListener);
    }

    public IVideo getCurrentVideo() {
        if (playDataManager != null) {
            return playDataManager.getCurrentVideo();
        } else {
            return null;
        }
    }

    public List<AbsVoiceAction> getSupportedVoices(List<AbsVoiceAction> actions) {
        // With no view, the given list is returned unchanged.
        if (null != view)
            return view.getSupportedVoices(actions);
        return actions;
    }

    private void gotoLogin() {
        LogRecordUtils.logd(logTag, "gotoLogin");

        ToastHelper.show(context, R.string.favourite_login_toast, 2500);

        ServiceManager2.getLoginProvider().startLogin(context, "favoritebtn", 4, 1);
    }

    private void updateScreenMode(ScreenMode mode) {
        LogRecordUtils.logd(logTag, ">> updateScreenMode, mode=" + mode);
        screenMode = mode;
    }

    /**
     * Registered in attach(); forwards lifecycle steps to the view and drives refresh and
     * teardown.
     */
    private class ActivityListener extends ActivityLifecycleAdapter {
        @Override
        public void onStarted() {
            super.onStarted();
            view.onActivityStarted();
        }

        @Override
        public void onResumed(int screenMode) {
            LogRecordUtils.logd(logTag, ">> onResumed" + firstResumePending);
            super.onResumed(screenMode);
            // Every resume after the first reloads data before the view is told.
            if (!firstResumePending) {
                playDataManager.refresh();
            } else {
                firstResumePending = false;
            }
            view.onActivityResumed(screenMode);
        }

        @Override
        public void onFinishing() {
            LogRecordUtils.logd(logTag, ">> onFinishing");
            super.onFinishing();
            // Listeners are removed before the manager is stopped and released, so no dispatched
            // message or network change reaches the manager during teardown.
            DataCallbackDispatcher.getInstance().unregister(context);
            PlayerEventDispatcher.getInstance().unregister(context);
            NetWorkManager.getInstance().unRegisterStateChangedListener(netStateListener);

            playDataManager.stopLoading();
            playDataManager.release();
            view.onActivityFinishing();
            playDataManager = null;
            view = null;
            // Drops any pending card runnable, which would otherwise dereference the view that was
            // just set to null.
            mainHandler.removeCallbacksAndMessages(null);
            // The lifecycle listener is unregistered last, after every other step of teardown.
            PlayerControllerManager.getInstance().unregister(context);
        }

        @Override
        public void onPaused() {
            LogRecordUtils.logd(logTag, ">> onPaused");
            super.onPaused();
            view.onActivityPaused();
        }
    }
}
