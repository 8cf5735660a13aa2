/*
 * Keeps the media controllers of one player view in the order they were added and hands each call
 * on to them. Most methods are broadcasts that call the same method on every controller in turn.
 * Three methods pick a single answer instead: a key goes to controllers until one consumes it, the
 * seek-bar listener is the first non-null one, and the progress is read from the first controller
 * alone. With no controllers, broadcasts do nothing, keys are not consumed, the listener is null
 * and the progress is 0.
 */
package com.norlelor.video.app.player.ui.overlay;

import android.view.KeyEvent;
import android.view.View;

import com.norlelor.sdk.player.SourceType;
import com.norlelor.sdk.player.data.IVideo;
import com.norlelor.sdk.player.ui.OnPageAdvertiseStateChangeListener;
import com.norlelor.video.app.player.ui.widget.views.SeekBarCallback.SeekbarListener;

import java.util.ArrayList;
import java.util.List;

/** The media controllers of one player view; each call goes to all of them. */
public class MediaControllerContainer {
    /**
     * Add order matters: it sets the order of every broadcast and of the first-wins searches
     * below.
     */
    private final List<AbsMediaController> mControllers = new ArrayList<AbsMediaController>();
    private OnPageAdvertiseStateChangeListener mAdStateListener;

    public void add(AbsMediaController controller) {
        mControllers.add(controller);
    }

    /**
     * Returns the list itself, not a copy, so callers see later additions. Adding a controller
     * while any loop here or a caller's loop iterates the list makes the ArrayList iterator throw
     * ConcurrentModificationException.
     */
    public Iterable<AbsMediaController> getMediaControllers() {
        return mControllers;
    }

    public void setAdStateListener(OnPageAdvertiseStateChangeListener listener) {
        mAdStateListener = listener;
    }

    /** Shows the controllers once the first picture or ad is up. */
    public void updateView(boolean isAd, SourceType sourceType) {
        // Every controller is made visible whatever isAd and sourceType are, because neither
        // argument is read.
        for (AbsMediaController c : mControllers) {
            c.setVisibility(View.VISIBLE);
        }
    }

    /** Ends the ad state: the ad countdown goes away. */
    public void clearAd() {
        // The same arguments, showAd true and zero delay, go to every controller, so none is left
        // with a delayed hide.
        for (AbsMediaController c : mControllers) {
            c.hidePlayOverFlow(true, 0);
        }
    }

    /** True when one controller consumes the key; the first one to do so wins. */
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Controllers are asked in add order. With three controllers where the second returns
        // true, the first sees the key, the second consumes it and the third never sees it.
        for (AbsMediaController c : mControllers) {
            if (c.dispatchKeyEvent(event)) {
                return true;
            }
        }
        // Reached when no controller exists or none consumed the key, which leaves the key for the
        // caller to handle.
        return false;
    }

    /** The seek-bar listener of the first controller that has one. */
    public SeekbarListener getSeekbarListener() {
        for (AbsMediaController c : mControllers) {
            // Controllers returning null are skipped, so a later controller can supply the
            // listener when earlier ones have none.
            if (c.getSeekbarListener() != null) {
                return c.getSeekbarListener();
            }
        }
        return null;
    }

    /** The progress of the first controller; 0 without one. */
    public int getProgress() {
        // Only index 0 is read and the other controllers' progress is never compared, so this
        // value follows whichever controller was added first.
        return mControllers.isEmpty() ? 0 : mControllers.get(0).getProgress();
    }

    public void hide() {
        for (AbsMediaController c : mControllers) {
            c.hide();
        }
    }

    public void switchScreen(boolean isFullScreen, float zoomRatio) {
        for (AbsMediaController c : mControllers) {
            c.switchScreen(isFullScreen, zoomRatio);
        }
    }

    public void setVideo(IVideo video) {
        for (AbsMediaController c : mControllers) {
            c.setVideo(video);
        }
    }

    public void showPlaying(boolean useAdStyle) {
        for (AbsMediaController c : mControllers) {
            c.showPlaying(useAdStyle);
        }
    }

    public void updateBitStreamDefinition(String definition) {
        for (AbsMediaController c : mControllers) {
            c.updateBitStreamDefinition(definition);
        }
    }

    public void clearMediaControllerState() {
        for (AbsMediaController c : mControllers) {
            c.clearMediaControllerState();
        }
    }

    public void showPaused(boolean showIcon) {
        for (AbsMediaController c : mControllers) {
            c.showPaused(showIcon);
        }
    }

    public void showAdPlaying(int countDown) {
        for (AbsMediaController c : mControllers) {
            c.showAdPlaying(countDown);
        }
    }

    public void showBuffering() {
        for (AbsMediaController c : mControllers) {
            c.showBuffering();
        }
    }

    public void hideBuffering() {
        for (AbsMediaController c : mControllers) {
            c.hideBuffering();
        }
    }

    /**
     * The four seek steps each reach every controller with the same view and position, which keeps
     * all controllers at one seek position.
     */
    public void onSeekBegin(View view, int position) {
        for (AbsMediaController c : mControllers) {
            c.onSeekBegin(view, position);
        }
    }

    public void onProgressChanged(View view, int position) {
        for (AbsMediaController c : mControllers) {
            c.onProgressChanged(view, position);
        }
    }

    public void onSeekEnd(View view, int position) {
        for (AbsMediaController c : mControllers) {
            c.onSeekEnd(view, position);
        }
    }

    public void onSeekCancel(View view, int position) {
        for (AbsMediaController c : mControllers) {
            c.onSeekCancel(view, position);
        }
    }

    public void setThreeDimensional(boolean threeDimensional, boolean clearMode) {
        for (AbsMediaController c : mControllers) {
            c.setThreeDimensional(threeDimensional, clearMode);
        }
    }

    public void showTip(TipInfo tip) {
        for (AbsMediaController c : mControllers) {
            c.showTip(tip);
        }
    }

    public void hideTip() {
        for (AbsMediaController c : mControllers) {
            c.hideTip();
        }
    }

    public void setSubtitle(String subtitle) {
        for (AbsMediaController c : mControllers) {
            c.setSubtitle(subtitle);
        }
    }

    /**
     * Progress, limits, head and tail marks, secondary progress and buffer percent all reach every
     * controller alike, unlike getProgress, which reads only the first.
     */
    public void setProgress(int progress, boolean smoothScroll) {
        for (AbsMediaController c : mControllers) {
            c.setProgress(progress, smoothScroll);
        }
    }

    public void setMaxProgress(int maxProgress, int maxSeekableProgress) {
        for (AbsMediaController c : mControllers) {
            c.setMaxProgress(maxProgress, maxSeekableProgress);
        }
    }

    public void setHeadAndTailProgress(int head, int tail) {
        for (AbsMediaController c : mControllers) {
            c.setHeadAndTailProgress(head, tail);
        }
    }

    public void setSecondaryProgress(int percent) {
        for (AbsMediaController c : mControllers) {
            c.setSecondaryProgress(percent);
        }
    }

    public void setBufferPercent(int percent) {
        for (AbsMediaController c : mControllers) {
            c.setBufferPercent(percent);
        }
    }

    public void setNetSpeed(long speed) {
        for (AbsMediaController c : mControllers) {
            c.setNetSpeed(speed);
        }
    }

    public void onPlayRateSupported(int current, boolean canDown, boolean canUp) {
        for (AbsMediaController c : mControllers) {
            c.onPlayRateSupported(current, canDown, canUp);
        }
    }

    public void showMiddleAdEnd() {
        for (AbsMediaController c : mControllers) {
            c.showMiddleAdEnd();
        }
    }
}
