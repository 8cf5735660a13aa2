/*
 * Wraps the IAIWatchController taken from ServiceManager2: it forwards preload, enter, start and
 * quit steps, and adds key handling with a press-back-twice exit. init must run first, because it
 * supplies the UI handler, exit tip text, context and controller that the other methods use. A
 * first back press shows the tip and opens a 3-second window; a second press inside that window
 * asks the manager's AIWatchAnimation to play its exit. release quits with TERMINATE and drops
 * every pending handler callback.
 */
package com.norlelor.video.app.epg.aiwatch;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.norlelor.video.app.epg.R;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.ai.IAIWatchController;
import com.norlelor.video.lib.share.common.widget.ToastHelper;
import com.norlelor.video.lib.share.ifmanager.ServiceManager2;
import com.norlelor.video.lib.share.point.PointShowHelper;
import com.norlelor.video.lib.share.point.ask.PerformanceTracker;
import com.norlelor.video.lib.share.point.ask.PointAskCallback;
import com.norlelor.video.lib.share.utils.ResUtils;
import com.norlelor.video.lib.share.utils.UiHandler;

public class AIWatchPlayer {
    /**
     * Static, so every instance shares it; release sets it back to true, and no method in this
     * class sets it to false.
     */
    private static boolean toastEnabled = true;
    private UiHandler handler;
    private boolean backPressed = false;
    /**
     * Posted 3000 ms after a first back press; once it runs, the next back press counts as a first
     * press again.
     */
    Runnable resetBackPressRunnable = new Runnable() {
        @Override // java.lang.Runnable
        public void run() {
            AIWatchPlayer.this.backPressed = false;
        }
    };
    private boolean preloaded = false;
    private String exitTip = null;
    private IAIWatchController controller = null;
    private Context context = null;

    public void init(UiHandler uiHandler, Context c) {
        this.handler = uiHandler;
        this.exitTip = ResUtils.getString(R.string.aiwatch_exit_tip);
        this.context = c;
        if (LogUtils.mIsDebug) {
            LogUtils.d("AIWatchPlayer", ">> getAIWatchController");
        }
        this.controller = ServiceManager2.getAIWatchController();
    }

    public void initPlayerView(final ViewGroup playerView) {
        if (LogUtils.mIsDebug) {
            LogUtils.d("AIWatchPlayer", ">> initAIWatchPlayerView");
        }
        // Posted to the UI handler, so initView runs later on that handler's thread, not inside
        // this call.
        this.handler.post(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                AIWatchPlayer.this.controller.initView(playerView);
            }
        });
    }

    /**
     * The preloaded flag limits preload(null, false) to once per instance. updatePlayer reloads with
     * true regardless of it.
     */
    public void preload() {
        if (!this.preloaded) {
            if (LogUtils.mIsDebug) {
                LogUtils.d("AIWatchPlayer", ">> preloadPlayer");
            }
            this.preloaded = true;
            this.controller.preload(null, false);
        }
    }

    /**
     * Calls preload first, so the initial preload has been requested before onBeforeEnterAIWatch
     * receives the params.
     */
    public void goToPlayer(Bundle params) {
        if (LogUtils.mIsDebug) {
            LogUtils.d("AIWatchPlayer", ">> goToAIWatchPlayerBefore");
        }
        preload();
        this.controller.onBeforeEnterAIWatch(params);
    }

    public void goToPlayerAfter() {
        if (LogUtils.mIsDebug) {
            LogUtils.d("AIWatchPlayer", ">> goToAIWatchPlayerAfter");
        }
        this.controller.onAIPlayStart();
    }

    public void leavePlayer(IAIWatchController.QuitType type) {
        if (LogUtils.mIsDebug) {
            LogUtils.d("AIWatchPlayer", ">> leaveAIWatchPlayer");
        }
        this.controller.onQuit(type);
    }

    public void updatePlayer() {
        if (LogUtils.mIsDebug) {
            LogUtils.d("AIWatchPlayer", ">> updateAIWatchPlayer");
        }
        this.controller.preload(null, true);
    }

    /**
     * The controller gets the event first, and if it consumes the event this returns true.
     * Otherwise back (4) and escape (111) are consumed, and only key-down (action 0) calls
     * onBackPressed, so one press and release count once. Volume down, up and mute (25, 24, 164)
     * and menu (82) return false to let the system handle them; every other key is swallowed.
     */
    public boolean handleKeyEvent(KeyEvent event) {
        if (!this.controller.dispatchKeyEvent(event)) {
            LogUtils.d("AIWatchPlayer", "event.getKeyCode() = " + event + ", " + event.getKeyCode());
            if (event.getKeyCode() == 4 || event.getKeyCode() == 111) {
                if (event.getAction() == 0) {
                    onBackPressed();
                }
                return true;
            } else if (event.getKeyCode() == 25 || event.getKeyCode() == 24 || event.getKeyCode() == 164 || event.getKeyCode() == 82) {
                return false;
            }
        }
        return true;
    }

    /**
     * Example: a press at 0 s shows the tip and sets the flag. A press at 2 s finds the flag set,
     * cancels the pending reset and plays the exit animation. A second press at 4 s would instead
     * find the flag already cleared at 3 s and show the tip again.
     */
    public void onBackPressed() {
        if (LogUtils.mIsDebug) {
            LogUtils.d("AIWatchPlayer", ">> onBackPressed");
        }
        if (!this.backPressed) {
            this.backPressed = true;
            showToast(this.exitTip, 3000);
            this.handler.postDelayed(this.resetBackPressRunnable, 3000L);
            return;
        }
        this.handler.removeCallbacks(this.resetBackPressRunnable);
        this.backPressed = false;
        AIWatchManager.getInstance().getAnimation().playAnimation();
    }

    /**
     * When toasts are disabled it returns without showing anything and only logs in debug builds.
     */
    private void showToast(String msg, int duration) {
        if (!toastEnabled) {
            if (LogUtils.mIsDebug) {
                LogUtils.e("AIWatchPlayer", "showToast(), Toast enabled = " + toastEnabled + ", return.");
                return;
            }
            return;
        }
        ToastHelper.showToast(AppRuntimeEnv.get().getApplicationContext(), msg, duration);
    }

    /**
     * Shows the point display only when the request succeeded and canShowPoint is true; a failure
     * only logs. The display is posted through runOnUiThread, so the context passed to init must
     * be an Activity.
     */
    public void showFinishPoint() {
        LogUtils.d("AIWatchPlayer", "showFinishPointAfter30m...");
        PerformanceTracker.getInstance().askPoint(new PointAskCallback() {
            @Override
            public void onResult(final int actionCode, boolean requestSuccess, final boolean canShowPoint, final int remainPoint, int point) {
                if (requestSuccess && canShowPoint) {
                    ((Activity) AIWatchPlayer.this.context).runOnUiThread(new Runnable() {
                        @Override // java.lang.Runnable
                        public void run() {
                            LogUtils.d("AIWatchPlayer", "showToast point 30...");
                            PointShowHelper.showPoint(remainPoint);
                        }
                    });
                }
            }

            @Override
            public void onFailure() {
                LogUtils.e("AIWatchPlayer", "Ask Point Failed");
            }
        }, false);
    }

    /**
     * The handler is set to null afterwards, so init must run again before onBackPressed or
     * initPlayerView can post.
     */
    public void release() {
        leavePlayer(IAIWatchController.QuitType.TERMINATE);
        toastEnabled = true;
        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages((Object) null);
            this.handler = null;
        }
    }
}
