package com.norlelor.video.app.player.ui.overlay;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;

import com.norlelor.sdk.player.BitStream;
import com.norlelor.sdk.player.ITip;
import com.norlelor.sdk.player.data.IVideo;
import com.norlelor.sdk.player.ui.OnPageAdvertiseStateChangeListener;
import com.norlelor.video.app.player.ui.overlay.panels.PlayerErrorPanel;
import com.norlelor.video.app.player.ui.widget.GalaPlayerView;
import com.norlelor.video.lib.framework.core.utils.LogUtils;

import java.util.List;

/**
 * What every player overlay keeps: the player view, its context and handler, the current video and
 * play state, the full-screen hint, the error panel and the tip to show.
 */
public abstract class BasePlayerOverlay {
    private static final String TAG = "Player/Ui/BasePlayerOverlay";

    protected GalaPlayerView mPlayerView;
    protected Context mContext;
    protected final Handler mHandler = new Handler(Looper.getMainLooper());
    protected IVideo mCurrentVideo;
    /** 1000 playing, 1001 paused, 1002 destroyed, 1003 stopped, 1004 ad playing. */
    protected int mPlayerState;
    protected boolean isFullScreenMode;
    protected FullScreenHint mFullScreenHint;
    protected PlayerErrorPanel mErrorPanel;
    protected OnPageAdvertiseStateChangeListener mAdStateListener;
    protected TipInfo mTip;
    protected boolean mRateSupported;

    protected void initOverlay2(GalaPlayerView playerView) {
        mContext = playerView.getContext();
        mFullScreenHint = new FullScreenHint();
        mErrorPanel = new PlayerErrorPanel(mContext);
    }

    public void setCurrentVideo(IVideo video) {
        mCurrentVideo = video;
    }

    public void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
    }

    public void updateBitStream(List<BitStream> bitStreams, BitStream current) {
        LogUtils.d(TAG, "updateBitStream " + current);
    }

    /** Keeps the tip as the controllers show it; null clears it. */
    public void showTip(ITip tip) {
        mTip = tip == null ? null : new TipInfo(tip.getTipType(), tip.getContent(), mCurrentVideo);
    }

    public void setOnPageAdvertiseStateChangeListener(OnPageAdvertiseStateChangeListener listener) {
        mAdStateListener = listener;
    }

    /** The play rate changed, so the engine supports rates. */
    protected void onRateChanged(int rate) {
        mRateSupported = true;
    }

    protected abstract String getPageName(boolean isWindow);

    /** The page's own seat name of a key, or null for the common one. */
    protected abstract String getKeyRseat(KeyEvent event);

    /** The pingback seat of a key: the page's own, else the key's name ("dpad_down"). */
    protected String getClickRseat(KeyEvent event) {
        String rseat = getKeyRseat(event);
        if (rseat == null) {
            rseat = KeyEvent.keyCodeToString(event.getKeyCode()).replace("KEYCODE_", "").toLowerCase();
        }
        return rseat;
    }

    /** The channel of the current video. */
    protected String getC1() {
        return mCurrentVideo == null ? "" : String.valueOf(mCurrentVideo.getChannelId());
    }

    /** The album of the current video. */
    protected String getC2() {
        return mCurrentVideo == null ? "" : mCurrentVideo.getAlbumId();
    }

    /** The play state code as the pingback sends it. */
    protected String getPlayState() {
        return String.valueOf(mPlayerState);
    }
}
