/*
 * Drives an AI-watch session for the player: it creates the view controller in initView, preloads
 * videos once the player plugin is available, starts the AI-watch player when playback begins and
 * releases it on quit. The player plugin may load asynchronously, so preload and onAIPlayStart
 * each either act at once or wait for loadPlayerFeatureAsync to succeed. The inAIWatch flag is set
 * by onAIPlayStart and cleared by onQuit. It stops new preloads during a session and drops a
 * plugin load that finishes after the user has left. initView must run first, because it sets the
 * context and view controller that the other methods use.
 */
package com.norlelor.video.app.player.aiwatch;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.norlelor.sdk.player.GalaAIWatchPreloaderParams;
import com.norlelor.sdk.player.IGalaAIWatchPreloader;
import com.norlelor.tvapi.tv3.result.model.EPGData;
import com.norlelor.video.app.player.controller.PlayTimePositionChecker;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.ai.IAIWatchController;
import com.norlelor.video.lib.share.ifmanager.ServiceManager2;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.player.PlayerListenerManager;

import java.util.List;

public class AIWatchController extends IAIWatchController.Wrapper {

    /**
     * Taken from the parent view in initView and null before then, yet preload passes it to the
     * plugin loader and the preloader.
     */
    private volatile Context context;
    private AIWatchViewController viewController;
    /**
     * Saved by onBeforeEnterAIWatch and handed to createAIWatchPlayer in onAIPlayStart, so it must
     * arrive before playback starts.
     */
    private Bundle bundle;

    /**
     * True from onAIPlayStart until onQuit; read by startPreload and by the deferred plugin
     * callback in onAIPlayStart.
     */
    private boolean inAIWatch;

    @Override
    public void preload(IGalaAIWatchPreloader.PreloadListener listener, final boolean clear) {
        if (LogUtils.mIsDebug) {
            LogUtils.d("Player/AIWatchController", ">> preload(clear:" + clear + ")");
        }
        // With the plugin ready, the position checker starts and preloading runs at once.
        // Otherwise both wait for the plugin to load, and on failure or cancel only a log line is
        // written, so the caller's listener is not called.
        if (ServiceManager2.getPlayerFeatureProxy().isPlayerPluginReady()) {
            if (LogUtils.mIsDebug) {
                LogUtils.d("Player/AIWatchController", ">> AIWatchController, player plugin ready, start preload directly");
            }
            PlayTimePositionChecker.getInstance().startCheck();
            startPreload(listener, clear);
        } else {
            if (LogUtils.mIsDebug) {
                LogUtils.d("Player/AIWatchController", ">> AIWatchController, player plugin not ready, load player plugin first");
            }
            ServiceManager2.getPlayerFeatureProxy().loadPlayerFeatureAsync(context, new PlayerListenerManager.PlayerListener() {
                @Override
                public void onSuccess() {
                    if (LogUtils.mIsDebug) {
                        LogUtils.d("Player/AIWatchController", ">> AIWatchController loadPlayerFeatureAsync onSuccess");
                    }
                    PlayTimePositionChecker.getInstance().startCheck();
                    startPreload(listener, clear);
                }

                @Override
                public void onFailed() {
                    if (LogUtils.mIsDebug) {
                        LogUtils.d("Player/AIWatchController", ">> AIWatchController loadPlayerFeatureAsync onFailed");
                    }
                }

                @Override
                public void onCanceled() {
                    if (LogUtils.mIsDebug) {
                        LogUtils.d("Player/AIWatchController", ">> AIWatchController loadPlayerFeatureAsync onCanceled");
                    }
                }

            }, false);
        }

    }

    private void startPreload(final IGalaAIWatchPreloader.PreloadListener listener, final boolean clear) {
        // A preload started while a session is running is dropped without calling the listener.
        if (inAIWatch) {
            if (LogUtils.mIsDebug) {
                LogUtils.d("Player/AIWatchController", ">> startPreload, already in ai watch, quit preloading");
            }
            return;
        }
        final IGalaAIWatchPreloader preloader = ServiceManager2.getPlayerFeatureProxy().getPlayerProvider().getGalaAIWatchPreloaderFetcher().fetch();
        GalaAIWatchPreloaderParams params = new GalaAIWatchPreloaderParams();
        // 5: Android context, 6: clear flag
        params.add(5, context);
        params.add(6, clear);
        if (LogUtils.mIsDebug) {
            LogUtils.d("Player/AIWatchController", ">> preload params" + params);
        }
        preloader.preloadAsync(params, new IGalaAIWatchPreloader.PreloadListener() {
            @Override
            public void onSuccess(List<EPGData> result) {
                // An empty or null result is only logged; the listener gets neither onSuccess nor
                // onException.
                if (result == null || result.size() == 0) {
                    if (LogUtils.mIsDebug) {
                        LogUtils.d("Player/AIWatchController", "preload return empty list");
                    }
                } else {
                    if (LogUtils.mIsDebug) {
                        LogUtils.d("Player/AIWatchController", "aiWatchViewController.loadFstFrmCov(" + result.get(0).fstFrmCov + ")");
                    }
                    // Shows the first video's first-frame cover before the caller receives the
                    // full list.
                    viewController.loadFirstFrame(result.get(0).fstFrmCov);
                    if (listener != null) {
                        listener.onSuccess(result);
                    }
                }
            }

            @Override
            public void onException(Exception e) {
                if (listener != null) {
                    listener.onException(e);
                }
            }
        });
    }

    @Override
    public void onBeforeEnterAIWatch(Bundle bundle) {
        this.bundle = bundle;
        viewController.onBeforeEnterAIWatch();
    }

    @Override
    public void initView(ViewGroup parent) {
        if (LogUtils.mIsDebug) {
            LogUtils.d("Player/AIWatchController", ">> initView: " + parent);
        }
        context = parent.getContext();
        // 进入次数+1
        AIGuideShowHelper.increaseEnterAppTimes(context);
        // 标识用户第一次进入AI看
        AIGuideShowHelper.setFirstEnterAIWatch2(context, true);

        // Built after the guide counters are updated; a second initView call replaces the earlier
        // view controller.
        viewController = new AIWatchViewController(context);
        viewController.initView(parent);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (LogUtils.mIsDebug) {
            LogUtils.d("Player/AIWatchController", ">> dispatchKeyEvent: " + event);
        }
        return viewController.dispatchKeyEvent(event);
    }

    @Override
    public void onAIPlayStart() {
        if (LogUtils.mIsDebug) {
            LogUtils.d("Player/AIWatchController", ">> onAIPlayStart()");
        }
        // Set before the plugin check so that startPreload stays blocked while the plugin is still
        // loading.
        inAIWatch = true;
        if (ServiceManager2.getPlayerFeatureProxy().isPlayerPluginReady()) {
            viewController.createAIWatchPlayer(bundle);
        } else {
            viewController.startLoadingAnimation();
            if (LogUtils.mIsDebug) {
                LogUtils.d("Player/AIWatchController", ">> onAIPlayStart() call loadPlayerFeatureAsync()");
            }
            ServiceManager2.getPlayerFeatureProxy().loadPlayerFeatureAsync(context, new PlayerListenerManager.PlayerListener() {
                @Override
                public void onSuccess() {
                    if (LogUtils.mIsDebug) {
                        LogUtils.d("Player/AIWatchController", ">> onAIPlayStart() loadPlayerFeatureAsync onSuccess");
                    }
                    // onQuit may have run while the plugin loaded; inAIWatch is then false and no
                    // player is created.
                    if (inAIWatch) {
                        viewController.hideLoading();
                        viewController.createAIWatchPlayer(bundle);
                    }
                }

                @Override
                public void onFailed() {
                    if (LogUtils.mIsDebug) {
                        LogUtils.d("Player/AIWatchController", ">> onAIPlayStart loadPlayerFeatureAsync onFailed");
                    }
                    // Hides the loading animation started above; no player is created on this
                    // path.
                    viewController.hideLoading();
                }

                @Override
                public void onCanceled() {
                    if (LogUtils.mIsDebug) {
                        LogUtils.d("Player/AIWatchController", ">> onAIPlayStart loadPlayerFeatureAsync onCanceled");
                    }
                    viewController.hideLoading();
                }
            }, false);
        }
    }

    @Override
    public void onQuit(IAIWatchController.QuitType result) {
        if (LogUtils.mIsDebug) {
            LogUtils.d("Player/AIWatchController", ">> onQuit(" + result + ")");
        }

        // Clearing the flag lets the next preload run and makes a pending plugin load in
        // onAIPlayStart skip player creation.
        inAIWatch = false;
        viewController.releaseAIWatchPlayer();

        // 标识用户已经进入过AI看
        AIGuideShowHelper.setFirstEnterAIWatch2(context, false);
    }

}
