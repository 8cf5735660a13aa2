/*
 * Declares what a media controller view must do for the player: show play, pause, ad and buffering
 * states, follow seek and progress, show tips and volume and brightness panels, and take keys.
 * Every method except the constructors is abstract, so each subclass supplies all of the
 * behaviour. MediaControllerContainer calls these methods on each controller it holds, in the
 * order they were added. Only its key, seek-listener and progress queries stop at one controller.
 */
package com.norlelor.video.app.player.ui.overlay;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.norlelor.sdk.player.data.IVideo;
import com.norlelor.video.app.player.ui.widget.views.SeekBarCallback.SeekbarListener;
import com.norlelor.video.app.player.ui.widget.views.SeekBarView;

/**
 * The media controller over a playing video: play state, buffering, progress, tips, panels and the
 * keys the player hands it.
 */
public abstract class AbsMediaController extends FrameLayout {

    /**
     * The three constructors follow the usual View pattern: this one is for creation in code, the
     * next for inflation from XML attributes, and the last adds a default style.
     */
    public AbsMediaController(Context context) {
        super(context);
    }

    public AbsMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AbsMediaController(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public abstract void clearMediaControllerState();

    /**
     * Each seek call carries the view that seeks and the position, and the container passes the
     * same pair unchanged to every controller.
     */
    public abstract void onSeekBegin(View view, int position);

    public abstract void onProgressChanged(View view, int position);

    public abstract void onSeekEnd(View view, int position);

    public abstract void onSeekCancel(View view, int position);

    public abstract SeekbarListener getSeekbarListener();

    public abstract void updateBitStreamDefinition(String definition);

    public abstract void showBottomAndTop(int speed);

    public abstract void hideBottomAndTop(int speed);

    public abstract void hideVolumePanel();

    public abstract void showVolumePanel(int volume);

    public abstract void hideBrightnessPanel();

    public abstract void showBrightnessPanel(int brightness);

    public abstract void showPlayOverFlow(boolean showAd, long delay);

    public abstract void hidePlayOverFlow(boolean showAd, long delay);

    public abstract void showTip(TipInfo tipInfo);

    public abstract void hideTip();

    public abstract void showPlaying(boolean useAdStyle);

    public abstract void showAdPlaying(int orientation);

    public abstract void hide();

    public abstract void showBuffering();

    public abstract void hideBuffering();

    public abstract void setBufferPercent(int percent);

    /** Net speed in bytes per second. */
    public abstract void setNetSpeed(long speed);

    /**
     * Redeclared abstract so each subclass must decide whether it consumes a key. Returning true
     * stops the container from offering the key to the controllers added after this one.
     */
    @Override
    public abstract boolean dispatchKeyEvent(KeyEvent event);

    public abstract void switchScreen(boolean isFullScreen, float zoomRatio);

    public abstract boolean showSeekBar();

    public abstract void setMaxProgress(int maxProgress, int maxSeekableProgress);

    public abstract void setHeadAndTailProgress(int head, int tail);

    public abstract void setProgress(int progress, boolean smoothScroll);

    public abstract void setSecondaryProgress(int percent);

    public abstract void showPaused(boolean showIcon);

    public abstract void showPanel(int version);

    public abstract void setSubtitle(String subtitle);

    /**
     * The container reports only the first controller's value from this as the player's progress,
     * so that controller must keep it current.
     */
    public abstract int getProgress();

    public abstract void setVideo(IVideo video);

    public abstract void showMiddleAdEnd();

    public abstract void setSeekViewUrl(String url);

    public abstract void setSeekPreViewListener(SeekPreviewListener listener);

    public abstract SeekBarView getSeekBarView();

    public abstract void hideGuideTip();

    public abstract void setThreeDimensional(boolean threeDimensional, boolean clearMode);

    public abstract void onPlayRateSupported(int current, boolean canDown, boolean canUp);
}
