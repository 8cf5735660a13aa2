/*
 * Shows a full-size cover image and a pulsing loading image inside the player container while an
 * overlay panel creates, plays and releases its player. A video's cover image is downloaded to a
 * local file whose path is kept in imagePath. onBeforeEnterAIWatch decodes that file on a worker
 * thread and hands the bitmap back through the handler. initView must run before the methods that
 * touch coverView or container. On release, the panel's last bitmap covers the screen, and a
 * delayed task starts the next download and removes the old player view.
 */
package com.norlelor.video.app.player.aiwatch;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.norlelor.download.base.FileRequest;
import com.norlelor.download.base.IFileCallback;
import com.norlelor.video.app.player.R;
import com.norlelor.video.app.player.ui.overlay.panels.AIWatchPlayWindowPanel;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * Each instance registers a weak reference of itself with AIWatchRegistry on construction, so the
 * registry does not keep it alive.
 */
public class AIWatchViewController {
    private Context context;
    private final String logTag = "Player/Ui/AIWatchViewController";
    private ViewGroup container;
    private ImageView coverView;
    private ImageView loadingView;
    private Bitmap frameBitmap;
    /**
     * Holds a local file path only once a download succeeds and the file exists. loadFirstFrame
     * and releaseAIWatchPlayer reset it to null, so a stale file is never decoded.
     */
    private String imagePath = "";
    private AIWatchPlayWindowPanel overlayPanel;

    public AIWatchViewController(Context context) {
        this.context = context;
        WeakReference<AIWatchViewController> reference = new WeakReference<>(
                this);
        AIWatchRegistry.getInstance(context).register(reference);
        overlayPanel = new AIWatchPlayWindowPanel(context);
    }

    /**
     * Adds coverView with MATCH_PARENT size and FIT_CENTER scaling, so the whole image is shown
     * scaled inside the container.
     */
    public void initView(ViewGroup player_layout_content) {
        if(LogUtils.mIsDebug){
            LogUtils.d(logTag, "initView");
        }
        container = player_layout_content;
        coverView = new ImageView(context);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        coverView.setLayoutParams(params);
        coverView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        player_layout_content.addView(coverView);
    }

    /**
     * The layout is inflated with a null parent, so its layout params are set explicitly. The view
     * is added hidden, and startLoadingAnimation makes it visible.
     */
    private void createLoadingView() {
        if (LogUtils.mIsDebug) {
            LogUtils.d(logTag, "showCreatePlayerLoading");
        }
        loadingView = (ImageView) LayoutInflater.from(context).inflate(
                R.layout.player_aiwatch_loading, null);
        FrameLayout.LayoutParams aiLoading = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        loadingView.setLayoutParams(aiLoading);
        loadingView.setVisibility(View.GONE);
        container.addView(loadingView);
    }
    private ObjectAnimator loadingAnimator;

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the controller.
     * Each message, whatever its content, pushes the current frameBitmap into coverView.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        public void handleMessage(Message param1Message) {
            if (LogUtils.mIsDebug) {
                LogUtils.d(logTag, "handleMessage(" + param1Message + ")");
            }
            AIWatchImageUtils.setViewBitmap(context, coverView, frameBitmap);
        }
    };

    public void onBeforeEnterAIWatch() {
        coverView.setVisibility(View.VISIBLE);
        if (!StringUtils.isEmpty(imagePath)) {
            File file = new File(imagePath);
            if (file.exists()) {
                final String path = imagePath;
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        final Bitmap bitmap = AIWatchImageUtils
                                .loadLocalImage(path);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Drops the decoded bitmap if imagePath changed while decoding,
                                // for example after loadFirstFrame or releaseAIWatchPlayer set it
                                // to null.
                                if (path.equals(imagePath)) {
                                    frameBitmap = bitmap;
                                    handler.sendEmptyMessage(1);
                                }
                            }
                        });
                    }
                }).start();
            }
        }
        LogUtils.d(logTag, "onBeforeEnterAIWatch:" + frameBitmap);
        AIWatchImageUtils.setViewBitmap(context, coverView, frameBitmap);
    }

    /**
     * Fades alpha 0 to 0.5 and back to 0 every 2000 ms, repeating until hideLoading cancels it.
     * Each call creates a new animator.
     */
    public void startLoadingAnimation() {
        if (loadingView == null) {
            createLoadingView();
        }
        loadingView.setVisibility(View.VISIBLE);
        loadingAnimator = ObjectAnimator.ofFloat(loadingView, "alpha",0.0f, 0.5f, 0.0f);
        loadingAnimator.setRepeatCount(ValueAnimator.INFINITE);
        loadingAnimator.setDuration(2000);
        loadingAnimator.start();
    }

    /**
     * A non-null loadingView means startLoadingAnimation has already run, so loadingAnimator is
     * set as well.
     */
    public void hideLoading() {
        if (loadingView != null) {
            if (LogUtils.mIsDebug) {
                LogUtils.d(logTag, "hideCreatePlayerLoading");
            }
            loadingView.setVisibility(View.GONE);
            loadingAnimator.cancel();
        }
    }

    public void loadFirstFrame(String url) {
        if (LogUtils.mIsDebug) {
            LogUtils.d(logTag, "loadFstFrmCov" + "--url=" + url);
        }
        // Clearing the path first stops onBeforeEnterAIWatch from decoding the previous image
        // until the new download succeeds.
        imagePath = null;
        downloadImage(url);
    }

    public void createAIWatchPlayer(final Bundle bundle) {
        if (LogUtils.mIsDebug) {
            LogUtils.d(logTag, "createAIWatchPlayer");
        }
        // After 50 ms the cover is hidden and the panel builds its player in the same container
        // using the given bundle.
        handler.postDelayed(new Runnable() {
            public void run() {
                coverView.setVisibility(View.GONE);
                AIGuideShowHelper.setFirstAIWatchVideo2(context, true);
                overlayPanel.initPlayer(container, bundle);
            }
        }, 50);
    }

    public boolean dispatchKeyEvent(KeyEvent event) {
        if (LogUtils.mIsDebug) {
            LogUtils.d(logTag, "dispatchKeyEvent");
        }
        return overlayPanel.dispatchKeyEvent(event);
    }

    public void releaseAIWatchPlayer() {
        if (LogUtils.mIsDebug) {
            LogUtils.d(logTag, "releaseAIWatchPlayer");
        }
        imagePath = null;
        // The image URL, bitmap and player view are read before releasePlayer. The cover shows
        // that bitmap at once.
        final String imageUrl = overlayPanel.getCurrentVideoImageUrl2();
        final Bitmap imageBit = overlayPanel.getCurrentVideoBitmap2();
        coverView.setVisibility(View.VISIBLE);
        AIWatchImageUtils.setViewBitmap(context, coverView, imageBit);
        final View playerView = overlayPanel.getPlayerView();
        overlayPanel.releasePlayer();
        frameBitmap = null;

        if (loadingAnimator != null) {
            loadingAnimator.cancel();
        }
        // After 1000 ms, this downloads the same image for the next entry, clears the cover bitmap
        // and detaches the old player view.
        handler.postDelayed(new Runnable() {
            public void run() {
                downloadImage(imageUrl);
                AIWatchImageUtils.setViewBitmap(context, coverView,
                        (Bitmap) null);
                if (playerView != null)
                    container.removeView(playerView);
            }
        }, 1000);
    }

    /**
     * Does nothing for an empty URL. Failures are only logged and leave imagePath as it was.
     */
    private void downloadImage(String url) {
        LogUtils.d(logTag, "downLoadImage" + " url=" + url);
        if (!StringUtils.isEmpty(url)) {
            AIWatchImageUtils.downloadFile(url, new IFileCallback() {
                @Override
                public void onSuccess(FileRequest fileRequest, String path) {
                    LogUtils.d(logTag, "downLoadImage" + " onSuccess " + "path=" + path);
                    if (!StringUtils.isEmpty(path)) {
                        File file = new File(path);
                        if (file.exists()) {
                            imagePath = path;
                        }
                    }
                }

                @Override
                public void onFailure(FileRequest fileRequest, Exception e) {
                    LogUtils.d(logTag, "downLoadImage" + " onFailure", e);
                }
            });
        }
    }

    /**
     * Returns null after release until a decode started by onBeforeEnterAIWatch is delivered.
     */
    public Bitmap getFrameBitmap() {
        return frameBitmap;
    }


}
