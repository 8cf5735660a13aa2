package com.norlelor.video.app.player.ui.overlay.panels;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.norlelor.sdk.player.IGalaVideoPlayer;
import com.norlelor.sdk.player.ISdkError;
import com.norlelor.sdk.player.OnPlayerStateChangedListener;
import com.norlelor.sdk.player.PlayParams;
import com.norlelor.sdk.player.ScreenMode;
import com.norlelor.sdk.player.SourceType;
import com.norlelor.sdk.player.constants.PlayerIntentConfig2;
import com.norlelor.sdk.player.data.IVideo;
import com.norlelor.tv.voice.service.AbsVoiceAction;
import com.norlelor.video.app.player.albumdetail.data.AlbumInfo;
import com.norlelor.video.app.player.module.PlayerPage;
import com.norlelor.video.app.player.ui.config.ConfigProvider;
import com.norlelor.video.app.player.ui.widget.GalaPlayerView;
import com.norlelor.video.app.player.utils.ConcurrentPlayerController;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.common.model.player.BasePlayParamBuilder;
import com.norlelor.video.lib.share.ifmanager.ServiceManager2;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.player.IPlayerFeatureProxy;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.player.PlayerListenerManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The small play window of the detail page: the page's video plays in the window's holder through
 * the player plugin; full screen opens the player page with it. An error "Q00501" (the account
 * plays on another device) marks the play concurrent; when the page wakes up again the album's
 * authorization is fetched anew and the window restarts.
 */
public class PlayWindowPanel implements OnPlayerStateChangedListener {
    private static final String TAG = "Player/Ui/PlayWindowPanel";

    public interface PlayWindowClickListener {
        void onPlayWindowClicked();
    }

    public interface PlayWindowFocusListener {
        void onFocusChanged(View view, boolean hasFocus);
    }

    /** Listens to the window; the detail page needs no callback of it yet. */
    public interface PlayWindowListener {
    }

    private final Context context;
    private final FrameLayout holder;
    private final GalaPlayerView playerView;
    private final ConcurrentPlayerController concurrentController;
    private PlayWindowClickListener clickListener;
    private PlayWindowListener windowListener;
    private AlbumInfo albumInfo;
    private IVideo video;
    private IGalaVideoPlayer player;
    private ScreenMode screenMode = ScreenMode.WINDOWED;
    /** Whether the window should play: set by startPlay, cleared when the page finishes. */
    private boolean started;

    public PlayWindowPanel(Context context, View rootView, FrameLayout holder, ConfigProvider config,
            final PlayWindowFocusListener focusListener, ConcurrentPlayerController controller) {
        this.context = context;
        this.holder = holder;
        this.concurrentController = controller;
        playerView = new GalaPlayerView(context);
        holder.addView(playerView, new FrameLayout.LayoutParams(-1, -1));
        holder.setFocusable(true);
        holder.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (focusListener != null) {
                    focusListener.onFocusChanged(v, hasFocus);
                }
            }
        });
        holder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onPlayWindowClicked();
                }
                switchToFullScreen();
            }
        });
    }

    public void setPlayWindowClickListener(PlayWindowClickListener listener) {
        clickListener = listener;
    }

    public void setPlayWindowListener(PlayWindowListener listener) {
        windowListener = listener;
    }

    /** A window started before its video came plays it now. */
    public void setData(AlbumInfo albumInfo, IVideo video) {
        this.albumInfo = albumInfo;
        this.video = video;
        onShown();
    }

    public IGalaVideoPlayer getPlayer() {
        return player;
    }

    public GalaPlayerView getPlayerView() {
        return playerView;
    }

    /** The window's view while a player plays in it; null otherwise. */
    public View getPlayerWindow() {
        return player != null ? playerView : null;
    }

    public View getPlayWindowView() {
        return holder;
    }

    public ScreenMode getScreenMode() {
        return screenMode;
    }

    /** Whether the player plugin is loaded, so what is picked can be played at once. */
    public boolean isReady() {
        IPlayerFeatureProxy proxy = ServiceManager2.getPlayerFeatureProxy();
        return proxy != null && proxy.isPlayerPluginReady();
    }

    /** Starts the window's video, once the plugin is loaded; a window that plays goes on. */
    public void startPlay(int reason) {
        LogUtils.d(TAG, "startPlay reason=" + reason + " video=" + video);
        started = true;
        if (player == null && video != null) {
            createPlayer(null);
        }
    }

    /** Plays the window's video anew (it began, or its state or rights changed). */
    public void refreshPlayer(int reason) {
        LogUtils.d(TAG, "refreshPlayer reason=" + reason);
        releasePlayer();
        startPlay(reason);
    }

    /** The play state changed (rights known): a player that plays is started anew. */
    public void updatePlayState(int reason) {
        if (player != null) {
            refreshPlayer(reason);
        }
    }

    /** The album's texts are ready; the window shows none of them. */
    public void notifyBasicInfoReady() {
        LogUtils.d(TAG, "notifyBasicInfoReady");
    }

    /**
     * The page is back (from the player page, a login or purchase page; resultCode says which): a
     * concurrent play has the album's rights fetched anew; a window that played plays again.
     */
    public void wakeUp(int resultCode) {
        LogUtils.d(TAG, "wakeUp resultCode=" + resultCode);
        screenMode = ScreenMode.WINDOWED;
        if (concurrentController != null && concurrentController.isConcurrent() && albumInfo != null) {
            concurrentController.reloadDatas(albumInfo);
        }
        if (started) {
            refreshPlayer(resultCode);
        }
    }

    /** Plays the video full screen on the player page. */
    public void play(IVideo video) {
        if (video == null) {
            return;
        }
        this.video = video;
        BasePlayParamBuilder builder = new BasePlayParamBuilder();
        builder.setAlbumInfo(video.getAlbum());
        builder.setPlayOrder(video.getPlayOrder());
        openPlayerPage(builder);
    }

    /** The window's video goes on full screen. */
    public void switchToFullScreen() {
        play(video);
    }

    /** Plays the trailers in the window, from the given one on. */
    public void startTrailers(PlayParams params) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(PlayerIntentConfig2.INTENT_PARAM_PLAYLIST, new ArrayList<Object>(params.continuePlayList));
        bundle.putInt(PlayerIntentConfig2.INTENT_PARAM_LISTINDEX, params.playIndex);
        bundle.putSerializable(PlayerIntentConfig2.INTENT_PARAM_ALBUM_INFO,
                params.continuePlayList.isEmpty() ? null : (Serializable) params.continuePlayList.get(params.playIndex));
        bundle.putSerializable(PlayerIntentConfig2.INTENT_PARAM_VIDEO_TYPE, params.sourceType);
        started = true;
        releasePlayer();
        createPlayer(bundle);
    }

    private void openPlayerPage(BasePlayParamBuilder builder) {
        screenMode = ScreenMode.FULLSCREEN;
        releasePlayer();
        PlayerPage.getInstance().startPlayerPage(context, builder);
    }

    /** The keys of the focused window go to its player. */
    public boolean handleKeyEvent(KeyEvent event) {
        return player != null && holder.hasFocus() && player.handleKeyEvent(event);
    }

    /** LEFT from the basic info moves to the window. */
    public void handleLeftKey(int keyCode) {
        holder.requestFocus();
    }

    /** The window's voice commands: it has none of its own. */
    public List<AbsVoiceAction> addSupportedVoices(List<AbsVoiceAction> actions) {
        return actions;
    }

    public void onShown() {
        if (started && player == null) {
            startPlay(0);
        }
    }

    public void onHidden() {
        releasePlayer();
    }

    public void onScrolledIn() {
        onShown();
    }

    public void onScrolledOut() {
        onHidden();
    }

    public void onActivityPaused() {
        if (player != null) {
            player.onUserPause();
        }
    }

    public void onActivityFinishing() {
        started = false;
        releasePlayer();
    }

    private void createPlayer(final Bundle bundle) {
        final IPlayerFeatureProxy proxy = ServiceManager2.getPlayerFeatureProxy();
        if (proxy.isPlayerPluginReady()) {
            createPlayer(proxy, bundle);
            return;
        }
        proxy.loadPlayerFeatureAsync(context, new PlayerListenerManager.PlayerListener() {
            @Override
            public void onSuccess() {
                if (started && player == null) {
                    createPlayer(proxy, bundle);
                }
            }

            @Override
            public void onFailed() {
                LogUtils.e(TAG, "player plugin failed to load");
            }

            @Override
            public void onCanceled() {
            }
        }, false);
    }

    private void createPlayer(IPlayerFeatureProxy proxy, Bundle bundle) {
        if (bundle == null) {
            bundle = new Bundle();
            bundle.putSerializable(PlayerIntentConfig2.INTENT_PARAM_ALBUM_INFO, video.getAlbum());
            bundle.putSerializable(PlayerIntentConfig2.INTENT_PARAM_VIDEO_TYPE, video.getSourceType() != null ? video.getSourceType() : SourceType.COMMON);
        }
        player = proxy.getPlayerProvider().createVideoPlayer(context, playerView, bundle, this,
                ScreenMode.WINDOWED, new ViewGroup.LayoutParams(-1, -1), null, null, null);
    }

    private void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    @Override
    public void onVideoStarted(IVideo video) {
        LogUtils.d(TAG, "onVideoStarted " + this.video);
    }

    @Override
    public void onVideoSwitched(IVideo video, int index) {
    }

    @Override
    public void onPlaybackFinished() {
        releasePlayer();
    }

    /** "Q00501": the account plays on another device; the window stops. */
    @Override
    public boolean onError(IVideo video, ISdkError error) {
        if (error != null && ConcurrentPlayerController.isQ00501Code(error.getCode()) && concurrentController != null) {
            concurrentController.setConcurrent(true);
        }
        releasePlayer();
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
        screenMode = mode;
    }
}
