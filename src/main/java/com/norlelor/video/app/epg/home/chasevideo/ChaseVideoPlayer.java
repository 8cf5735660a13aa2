/*
 * Wraps one video player that the player provider creates in windowed mode inside a given
 * container, together with the caller's bundle, state listener, layout params and zoom ratio. stop
 * releases that player and removes every child view from the container.
 */
package com.norlelor.video.app.epg.home.chasevideo;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.norlelor.sdk.player.IGalaVideoPlayer;
import com.norlelor.sdk.player.OnPlayerStateChangedListener;
import com.norlelor.sdk.player.ScreenMode;
import com.norlelor.sdk.player.WindowZoomRatio;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.ifmanager.InterfaceManager;
import com.norlelor.video.lib.share.ifmanager.ServiceManager;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.player.PlayerConfig;

public class ChaseVideoPlayer {
    public static String TAG = "ChaseVideoPlayer";
    /**
     * Stays null until play is called.
     */
    private IGalaVideoPlayer mPlayer = null;
    /**
     * The container passed to the last play call; stop clears its children, so play must run
     * before stop.
     */
    private FrameLayout mContainer;

    public ChaseVideoPlayer() {
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, "create ChaseVideoPlayer");
        }
    }

    public void play(Context context, FrameLayout playContainer, Bundle bundle,
                OnPlayerStateChangedListener playListener, FrameLayout.LayoutParams params) {
        mContainer = playContainer;
        PlayerConfig config = ServiceManager.getPlayerConfig();
        WindowZoomRatio ratio = new WindowZoomRatio(true, 0.54F);
        // Each play call replaces mPlayer without releasing the previous instance, so callers
        // should call stop before playing again.
        mPlayer = InterfaceManager.getPlayerProvider().createVideoPlayer(context, playContainer, bundle, playListener,
                ScreenMode.WINDOWED, params, ratio, config, null);
    }

    public void stop() {
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, "stopVideoPlay()");
        }
        if (mPlayer != null) {
            mPlayer.release();
        }
        mContainer.removeAllViews();
    }
}
