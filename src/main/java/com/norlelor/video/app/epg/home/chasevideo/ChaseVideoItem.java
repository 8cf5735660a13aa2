/*
 * Runs a home-screen preview window for one Album. DataLoadThread builds the title and progress
 * text, looks up a cover picture and loads it; ImageLoadCallback then posts to playHandler, a
 * main-looper Handler that runs the chain IMAGE_LOAD → TITLE_SET → BEGIN_SHOW_WINDOW →
 * PLAYER_CREATE to show the window and start a preview player once the player plugin has also
 * loaded. Playback ends through MAX_DURATION or AUTO_STOP → END_SHOW_WINDOW → hide animation, or
 * directly through STOP_CHASE_VIDEO, and every path ends in unregister2. Callers need to run
 * attachView, onInit and onStart in that order. title, desc, coverUrl, coverBitmap, bundle and
 * dataIdle are shared between the data thread, the image callback and the main thread.
 */
package com.norlelor.video.app.epg.home.chasevideo;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.norlelor.imageprovider.ImageProviderApi;
import com.norlelor.imageprovider.base.IImageCallback;
import com.norlelor.imageprovider.base.ImageRequest;
import com.norlelor.sdk.player.ISdkError;
import com.norlelor.sdk.player.OnPlayerStateChangedListener;
import com.norlelor.sdk.player.PlayParams;
import com.norlelor.sdk.player.ScreenMode;
import com.norlelor.sdk.player.data.IVideo;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.tvapi.tv3.ApiException;
import com.norlelor.tvapi.tv3.IApiCallback;
import com.norlelor.tvapi.tv3.ITVApi;
import com.norlelor.tvapi.tv3.result.EpgInfoResult;
import com.norlelor.tvapi.vrs.model.ChannelLabel;
import com.norlelor.video.app.epg.R;
import com.norlelor.video.app.epg.home.HomeWindowController;
import com.norlelor.video.app.epg.home.activity.listener.ChaseVideoListener;
import com.norlelor.video.app.epg.home.activity.listener.ChaseVideoManager;
import com.norlelor.video.app.epg.home.view.HomeChaseHolder;
import com.norlelor.video.app.epg.ui.albumlist.utils.ItemClickUtils;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.PicSizeUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.ifmanager.ServiceManager2;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.player.PlayerListenerManager;
import com.norlelor.video.lib.share.uikit2.data.data.processor.LabelProcessor;

public class ChaseVideoItem implements View.OnClickListener, View.OnFocusChangeListener, android.view.animation.Animation.AnimationListener, OnPlayerStateChangedListener, ChaseVideoListener, ChaseVideoContract.Presenter, PlayerListenerManager.PlayerListener{

    protected static final String TAG = "ChaseVideoItem";

    /**
     * Message codes handled by PlayHandler.handleMessage; they only need to differ from each other
     * within that switch.
     */
    private static final class MessageTag {
        static final int END_SHOW_WINDOW = 105;
        static final int WINDOW_MODE_SWITCH = 106;
        static final int TITLE_SET = 107;
        static final int IMAGE_LOAD = 108;
        static final int BEGIN_SHOW_WINDOW = 109;
        static final int AUTO_STOP = 110;
        static final int PLAYER_CREATE = 112;
        static final int MAX_DURATION = 113;
        static final int STOP_CHASE_VIDEO = 114;
    }

    private ChaseVideoContract.View chaseView;
    private HomeChaseHolder viewHolder;
    private Animation showAnimation;
    private Animation hideAnimation;
    private Context context;
    private Bundle bundle;
    private PlayParams playParams;
    private FrameLayout.LayoutParams layoutParams;
    private ChaseVideoPlayer chasePlayer;
    private ChaseVideoItemModel mModel;
    private HomeWindowController parentController;
    public Album album;
    /**
     * Bound to the main looper, so handleMessage always runs on the UI thread, even for messages
     * sent from DataLoadThread or the image callback. unregister2 sets it to null, which is why
     * most senders check it first.
     */
    public PlayHandler playHandler = new PlayHandler(Looper.getMainLooper());
    private String coverUrl = "";
    /**
     * Both flags must be true before PLAYER_CREATE creates a player: pluginLoaded is set in
     * onSuccess and hintShown in BEGIN_SHOW_WINDOW, whichever happens first.
     */
    private boolean hintShown, pluginLoaded;
    /**
     * showTime is stamped when TITLE_SET confirms the title on screen; stopTime is stamped in
     * AUTO_STOP, and the gap between them decides the auto-stop branch.
     */
    private long showTime = 0, stopTime = 0;
    /**
     * videoStarted is set by onVideoStarted and maxPlayTimeReached by MAX_DURATION; together they
     * keep a started video running until its 10-second cap.
     */
    private boolean videoStarted = false, maxPlayTimeReached = false;

    public ChaseVideoItem(Album albumInfo, HomeWindowController parentController){
        album = albumInfo;
        this.parentController = parentController;
    }

    @Override
    public void attachView(ChaseVideoContract.View view) {
        // The animations are taken here because onInit wires listeners onto them, so this must run
        // before onInit.
        this.chaseView = view;
        showAnimation = chaseView.getEnterAnim();
        hideAnimation = chaseView.getExitAnim();
    }

    @Override
    public void onInit(){
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, "register()");
        }
        if(chaseView != null) {
            context = chaseView.getContext();
            viewHolder = chaseView.getHomeData();
            chaseView.registerListener();
            chaseView.setOnClickListener(this);
            chaseView.setOnFocusChangeListener(this);
            // Both animations report to this object; onAnimationStart and onAnimationEnd compare
            // against hideAnimation to react only to the exit animation.
            chaseView.setAnimationListener(showAnimation, this);
            chaseView.setAnimationListener(hideAnimation, this);
        }
        // unregister2 undoes this registration with ChaseVideoManager.
        ChaseVideoManager.getInstance().register(this);

    }
    @Override
    public void onStart(){
        // The result of loading the player plugin comes back through onSuccess or onFailed on this
        // object.
        registerPlayerListener();
        initPlayData();
    }

    public class ChaseVideoItemModel {

        /**
         * mPercent: watched percentage (0-100)
         * mTitle: album name
         * mDesc: watch progress description
         * */
        public int mPercent;
        public String mTitle;
        public String mDesc;

    }

    /**
     * Copies the title and desc fields into the view on the main thread; bindModel fills those
     * fields on the data thread. A null title or desc leaves that view's text unchanged.
     */
    public void updateTexts() {
        if(album == null)
            return;
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, "chaseVideoDesc:" + desc);
        }
        if(chaseView!=null){

            if (title != null) {
                if (LogUtils.mIsDebug) {
                    LogUtils.d(TAG, "chaseVideoTitle:" + title);
                }
                chaseView.setTitle(title);
            }
            if (desc != null) {
                if (LogUtils.mIsDebug) {
                    LogUtils.d(TAG, "chaseVideoDesc:" + desc);
                }
                chaseView.setDesc(desc);
            }
        }
    }

    /**
     * Only stores the model text into the title and desc fields and never touches the views. A
     * field is updated only when its matching view exists, so a missing title view keeps the old
     * title.
     */
    public void bindModel(ChaseVideoItemModel model) {
        ChaseVideoContract.View view = chaseView;
        if(model == null || view == null)
            return;
        if (view.getTitleView() != null) {
            if (LogUtils.mIsDebug) {
                LogUtils.d(TAG, "mTitleView" + model.mTitle);
            }
            title = model.mTitle;
        }

        if (view.getDescView() != null) {
            if (LogUtils.mIsDebug) {
                LogUtils.d(TAG, "mDescView" + model.mDesc);
            }
            desc = model.mDesc;
        }
    }

    /**
     * A null bitmap is ignored, so the image view keeps whatever it showed before.
     */
    public void setCoverImage(Bitmap coverBitmap) {
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, "setChaseVideoImage()");
        }
        if(coverBitmap == null)
            return;
        if(chaseView != null){
            if(chaseView.getImageView() != null){
                chaseView.getImageView().setImageBitmap(coverBitmap);
            }
        }
    }

    public void showCoverImage() {
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, "showChaseVideoImage()");
        }
        if(chaseView != null) {
            if (chaseView.getImageView() != null) {
                if(chaseView.getImageView().getVisibility()!= View.VISIBLE)
                    chaseView.getImageView().setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Uses GONE, so the cover stops taking layout space while the video plays underneath.
     */
    public void hideCoverImage() {
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, "hideChaseVideoImage()");
        }
        if(chaseView != null) {
            if (chaseView.getImageView() != null) {
                if(chaseView.getImageView().getVisibility()== View.VISIBLE)
                    chaseView.getImageView().setVisibility(View.GONE);
            }
        }
    }

    public void registerPlayerListener(){
        ServiceManager2.getPlayerFeatureProvider().loadFeature(context, this, false);
    }

    /**
     * Always replaces chasePlayer with a fresh factory instance, but starts playback only while
     * bundle is non-null; unregister2 sets bundle to null. Passing this as the listener routes
     * onVideoStarted and onError back here.
     */
    public void createVideoPlay2(Bundle extras) {
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, "createVideoPlay()");
        }
        if (chaseView != null) {
            chasePlayer = ChaseVideoPlayerFactory.create();
            if (bundle != null) {
                chasePlayer.play(context, chaseView.getPlayContainer(), extras, this, layoutParams);
            }
        }
    }

    /**
     * A fresh bundle and PlayParams are made for each start. dataIdle is cleared before start() so
     * the thread's loop body runs once.
     */
    public void initPlayData() {
        bundle = new Bundle();
        playParams = new PlayParams();
        dataThread = new DataLoadThread();
        dataIdle = false;
        dataThread.start();
    }

    @Override
    public void onSuccess() {
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, "load player plugin onSuccess()");
        }
        if (playHandler != null) {
            // pluginLoaded is set before the message is queued, so PLAYER_CREATE sees it when it
            // runs on the main thread.
            pluginLoaded = true;
            playHandler.sendEmptyMessage(MessageTag.PLAYER_CREATE);
        }
    }

    @Override
    public void onFailed() {
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, "onFailed()");
        }
        if (playHandler != null) {
            // If the plugin fails to load, the video never starts, so the AUTO_STOP sent 10 s
            // later always reaches handleAutoStop2, whatever time has passed.
            playHandler.sendEmptyMessageDelayed(MessageTag.AUTO_STOP, 10000L);
        }
    }

    @Override
    public void onCanceled() {
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, "onCanceled()");
        }
    }

    @Override
    public void onVideoStarted(IVideo video) {
        if(LogUtils.mIsDebug) {
            LogUtils.d(TAG, "onVideoStarted()");
        }
        // Hiding the cover reveals the video. MAX_DURATION then caps playback at 10 s from the
        // moment the video started.
        hideCoverImage();
        videoStarted = true;
        playHandler.sendEmptyMessageDelayed(MessageTag.MAX_DURATION, 10000L);
    }

    @Override
    public void onVideoSwitched(IVideo video, int error) {
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, "onVideoSwitched()");
        }
    }

    @Override
    public void onPlaybackFinished() {
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, "onPlaybackFinished()");
        }
    }

    @Override
    public boolean onError(IVideo video, ISdkError error) {
        if(LogUtils.mIsDebug) {
            LogUtils.d(TAG, "onError(), coverImage show");
        }
        // Shows the cover again over the failed player, then schedules the same 10-second
        // auto-stop used for a plugin failure.
        showCoverImage();

        playHandler.sendEmptyMessageDelayed(MessageTag.AUTO_STOP, 10000L);
        return false;
    }

    @Override
    public void onAdStarted() {
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, "onAdStarted()");
        }
    }

    @Override
    public void onAdEnd() {
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, "onAdEnd()");
        }
    }

    @Override
    public void onScreenModeSwitched(ScreenMode mode) {
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, "onScreenModeSwitched()");
        }
    }


    @Override
    public void onPrepared() {
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, "onPrepared()");
        }
    }

    @Override
    public void onActivityStart() {
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, "onActivityStart()");
        }
    }

    @Override
    public void onActivityResume() {
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, "onActivityResume()");
        }
    }

    @Override
    public void onActivityPause() {
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, "onActivityPause()");
        }
        if(playHandler != null) {
            // Pausing the activity tears the window down through the handler rather than directly.
            playHandler.sendEmptyMessage(MessageTag.STOP_CHASE_VIDEO);
        }
    }

    @Override
    public void onActivityStop() {
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, "onActivityStop");
        }
        playHandler.sendEmptyMessage(MessageTag.STOP_CHASE_VIDEO);
        // Hides the root and drops chaseView before the queued STOP_CHASE_VIDEO runs. unregister2
        // then skips hiding and releasing the view and removing its listeners, but only when the
        // root was visible at this point.
        if(chaseView != null && chaseView.getRootLayout() != null && chaseView.getRootLayout().getVisibility() == View.VISIBLE){
            chaseView.getRootLayout().setVisibility(View.GONE);
            chaseView = null;
        }
    }

    @Override
    public void onActivityDestroy() {
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, "onActivityDestroy");
        }
    }

    @Override
    public void onClick(View v) {
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, "onClick");
        }
        if(playHandler != null) {
            // Order matters: messages run first in, first out, so the history window opens using
            // album and title before STOP_CHASE_VIDEO runs unregister2, which sets album to null.
            playHandler.sendEmptyMessage(MessageTag.WINDOW_MODE_SWITCH);
            playHandler.sendEmptyMessage(MessageTag.STOP_CHASE_VIDEO);
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        handleFocusChange(v, hasFocus);
    }

    public void handleFocusChange(View v, boolean hasFocus) {
        // Reacts only to the chase view itself. On focus loss it only logs, so the focus
        // backgrounds set below stay in place.
        if (R.id.epg_layout_chase_view == v.getId()) {
            if (hasFocus) {
                if (LogUtils.mIsDebug) {
                    LogUtils.d(TAG, v.toString() + "has focus");
                }
                chaseView.getTitleView().setBackgroundResource(R.drawable.share_item_title_focus_bg);
                chaseView.getDescView().setBackgroundResource(R.drawable.share_item_title_focus_bg);

                v.setBackgroundResource(R.drawable.share_bg_focus_home_chase_video);

            } else {
                if (LogUtils.mIsDebug) {
                    LogUtils.d(TAG, v.toString() + "lost focus");
                }
            }
        }
    }

    public void showHintText(String str) {
        if(chaseView != null){
            TextView fullscreenHint = chaseView.getFullscreenHint();
            if(fullscreenHint != null) {
                // The key text from resources is coloured wherever it first appears inside str.
                String key = context.getResources().getString(R.string.chase_video_down_key);
                fullscreenHint.setText(highlightKeyword(str, key));
            }
        }
    }

    public void clearHintText() {
        if(chaseView != null){
            TextView fullscreenHint = chaseView.getFullscreenHint();
            if(fullscreenHint != null) {
                fullscreenHint.setText(null);
            }
        }
    }

    @Override
    public void onAnimationStart(android.view.animation.Animation animation) {
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, "onAnimationStart()");
        }
        // When the exit animation begins, the view's listener is detached and the player is
        // stopped so the video halts while the window animates out. Teardown waits for
        // onAnimationEnd.
        if (hideAnimation != null && animation.equals(hideAnimation)){
            if (chaseView != null) {
                chaseView.unregisterListener();
            }
            if(chasePlayer != null) {
                chasePlayer.stop();
                chasePlayer = null;
            }
        }
    }

    @Override
    public void onAnimationEnd(android.view.animation.Animation animation) {
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, "onAnimationEnd()");
        }
        if (hideAnimation != null && animation.equals(hideAnimation)) {
            stopChaseVideo2();
        }
    }

    @Override
    public void onAnimationRepeat(android.view.animation.Animation animation) {
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, "onAnimationRepeat()");
        }
    }

    public void handleAutoStop2() {
        // With a cover, the cover is shown over the player and END_SHOW_WINDOW follows after 500
        // ms to animate the window out. Without a cover, the window is torn down at once.
        LogUtils.d(TAG, "handleAutoStop(),(CoverBitmap == null):" + (coverBitmap == null));
        if (coverBitmap != null) {
            setCoverImage(coverBitmap);
            showCoverImage();
            playHandler.sendEmptyMessageDelayed(MessageTag.END_SHOW_WINDOW, 500L);
        } else {
            playHandler.sendEmptyMessage(MessageTag.STOP_CHASE_VIDEO);
        }
    }

    /**
     * Needs album to build a label; if album is already null or LabelProcessor returns null,
     * nothing opens.
     */
    public void openHistoryWindow() {

        ChannelLabel labelFromAlbum = null;
        if (album != null) {
            labelFromAlbum = LabelProcessor.fromAlbum(album);
        }
        if (labelFromAlbum != null) {
            ItemClickUtils.onLabelClick(context, labelFromAlbum, title, "his_window", null, null);
        }
    }

    public void stopChaseVideo2() {
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, "stopChaseVideo()");
        }
        unregister2();
    }

    /**
     * Can be reached more than once, for example from the hide-animation end and from
     * STOP_CHASE_VIDEO. Null checks skip what is already released, but the parentController and
     * viewHolder callbacks run on every call.
     */
    public void unregister2() {
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG,"unregister(), mChaseVideoPlayer == null, (mChaseVideoView == null)" + (chasePlayer == null) + "mPlayHandler == null?" + (playHandler == null) + "mChaseVideoView == null?" + (chaseView == null));
        }
        if (parentController != null) {
            parentController.setChaseVideoFinished(true);
        }
        ChaseVideoManager.getInstance().unregister(this);

        if (this.chaseView != null) {
            clearHintText();
            this.chaseView.hide();
            this.chaseView.setOnClickListener(null);
            this.chaseView.setOnFocusChangeListener(null);
            this.chaseView.unregisterListener();
            this.chaseView.release();
            this.chaseView = null;
        }
        // With album null, a data pass that has not yet checked it does nothing. Setting dataIdle
        // ends the loop, but the thread is not interrupted mid-pass.
        album = null;
        bundle = null;
        if (dataThread != null) {
            dataIdle = true;
            dataThread = null;
        }
        showTime = stopTime = 0;
        videoStarted = maxPlayTimeReached = false;
        if (playHandler != null) {
            // Removing callbacks and messages cancels any pending AUTO_STOP, MAX_DURATION or
            // END_SHOW_WINDOW. The handler is set to null afterwards, so senders that check for
            // null no longer send.
            playHandler.removeCallbacksAndMessages(null);
            playHandler = null;
        }
        if (viewHolder != null && viewHolder.getCallback() != null) {
            viewHolder.getCallback().onChaseVideoEnd();
        }
    }

    /**
     * Written by bindModel on the data thread and read on the main thread by updateTexts,
     * TITLE_SET and openHistoryWindow.
     */
    public String title, desc;
    /**
     * Set by the image callback; handleAutoStop2 uses it to choose between a cover fade-out and an
     * immediate stop.
     */
    public Bitmap coverBitmap;
    class PlayHandler extends Handler {

        public PlayHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MessageTag.WINDOW_MODE_SWITCH:
                    LogUtils.d(TAG, "WINDOW_MODE_SWITCH");
                    openHistoryWindow();
                    break;
                case MessageTag.IMAGE_LOAD:
                    if (LogUtils.mIsDebug) {
                        LogUtils.d(TAG, "IMAGE_LOAD");
                    }
                    // msg.obj carries the loaded bitmap. The bundle attached to the message is not
                    // read here; the player later receives the bundle field itself.
                    setCoverImage((Bitmap) msg.obj);
                    sendEmptyMessage(MessageTag.TITLE_SET);
                    break;

                case MessageTag.PLAYER_CREATE:
                    LogUtils.d(TAG, "RECEIVER PLAYER_CREATE");
                    // This handler runs twice, once from onSuccess (plugin loaded) and once from
                    // BEGIN_SHOW_WINDOW. Only the call that arrives when both flags are set
                    // creates the player.
                    if (hintShown && pluginLoaded) {
                        if (LogUtils.mIsDebug) {
                            LogUtils.d(TAG, "PLAYER_CREATE");
                        }
                        createVideoPlay2(bundle);
                    }

                    break;
                case MessageTag.TITLE_SET:
                    if (LogUtils.mIsDebug) {
                        LogUtils.d(TAG, "TITLE_SET");
                    }
                    updateTexts();
                    // Proceeds only when the view shows the same title as the field, which
                    // confirms that updateTexts took effect. showTime then becomes the start of
                    // the auto-stop measurement.
                    if (StringUtils.isEmpty(getTitle()) || chaseView.getTitleView().getText() == null) {
                        break;
                    } else if (getTitle().equals(chaseView.getTitleView().getText())) {
                        showTime = System.currentTimeMillis();
                        sendEmptyMessage(MessageTag.BEGIN_SHOW_WINDOW);
                    }

                    break;
                case MessageTag.BEGIN_SHOW_WINDOW:
                    if (LogUtils.mIsDebug) {
                        LogUtils.d(TAG, "BEGIN_SHOW_WINDOW");
                    }
                    if (chaseView != null) {
                        // mModel was built by buildModel on the data thread before the image load
                        // that led here.
                        chaseView.setPercent(mModel.mPercent);
                        chaseView.show();
                        showHintText(context.getResources().getString(R.string.chase_video_fullscreen_hint));
                        hintShown = true;
                    }
                    // PLAYER_CREATE is sent even when chaseView is null; in that case hintShown
                    // stays false and no player is created.
                    sendEmptyMessage(MessageTag.PLAYER_CREATE);
                    break;
                case MessageTag.MAX_DURATION:
                    // Setting the flag first lets the AUTO_STOP branch below stop a video that has
                    // been playing for its full 10 s.
                    maxPlayTimeReached = true;
                    // falls through to AUTO_STOP
                case MessageTag.AUTO_STOP:
                    if (LogUtils.mIsDebug) {
                        LogUtils.d(TAG, "AUTO_STOP");
                    }
                    stopTime = System.currentTimeMillis();
                    if (LogUtils.mIsDebug) {
                        LogUtils.d(TAG, "AUTO_STOP:" + (stopTime - showTime));
                    }
                    // Example: window shown at t=0 and video started at t=2000 ms; MAX_DURATION
                    // fires at t=12000, so 12000 > 9500 and both flags are true, and the window
                    // stops. An AUTO_STOP after the video has started but before the cap does
                    // nothing.
                    if (stopTime - showTime > 9500) {
                        if (!videoStarted) {
                            handleAutoStop2();
                        } else if (videoStarted && maxPlayTimeReached) {
                            handleAutoStop2();
                        }
                    } else {
                        handleAutoStop2();
                    }
                    break;
                case MessageTag.END_SHOW_WINDOW:
                    if (LogUtils.mIsDebug) {
                        LogUtils.d(TAG, "END_SHOW_WINDOW");
                    }
                    // The exit animation ends in onAnimationEnd, which tears the window down.
                    // Without a root layout there is nothing to animate, so teardown and player
                    // release run at once.
                    if (chaseView != null && chaseView.getRootLayout() != null) {
                        chaseView.getRootLayout().startAnimation(hideAnimation);
                    } else {
                        stopChaseVideo2();
                        releasePlayer();
                    }
                    break;
                case MessageTag.STOP_CHASE_VIDEO:
                    stopChaseVideo2();
                    releasePlayer();
                    break;
                default:
                    break;
            }
        }

    };

    class ImageLoadCallback implements IImageCallback {

        @Override
        public void onSuccess(ImageRequest request, Bitmap bitmap) {
            if (LogUtils.mIsDebug) {
                LogUtils.d(TAG, "load image onSuccess");
            }
            // Message.obtain ties the message to the current handler. It is sent only if the
            // handler still exists, so a callback that arrives after teardown is dropped, though
            // coverBitmap is still stored.
            Message msg = Message.obtain(playHandler);
            msg.what = MessageTag.IMAGE_LOAD;
            msg.obj = bitmap;

            coverBitmap = bitmap;
            if (bundle != null) {
                // These keys go into the bundle that createVideoPlay2 later passes to the player
                // as its extras.
                bundle.putSerializable("albumInfo", album);
                playParams.isDetailEpisode = true;
                bundle.putSerializable("play_list_info", playParams);
                bundle.putSerializable("skipFrontAd", true);
                bundle.putString("windowFrom", "chaseVideoWindow");
                bundle.putString("from", "8");
                msg.setData(bundle);
            }
            if (playHandler != null) {
                playHandler.sendMessage(msg);
            }
        }

        @Override
        public void onFailure(ImageRequest request, Exception e) {
            if (LogUtils.mIsDebug) {
                LogUtils.d(TAG, "onFailure e:" + e);
            }
            if (playHandler != null) {
                // Without a cover image the window is torn down instead of being shown.
                playHandler.sendEmptyMessage(MessageTag.STOP_CHASE_VIDEO);
            }
        }

    };

    /**
     * Runs on DataLoadThread and replaces mModel each time. Returns null only for a null album.
     */
    protected ChaseVideoItemModel buildModel(Album album) {
        if (album == null) {
            return null;
        }

        mModel = new ChaseVideoItemModel();

        String nameString = album.name;
        if(LogUtils.mIsDebug){
            LogUtils.i(TAG, "album name = "+ nameString);
        }
        if (TextUtils.isEmpty(nameString)) {
            mModel.mTitle = "";
        } else {
            mModel.mTitle = nameString;
        }

        int playTime = album.playTime;
        String len = album.len;
        if(LogUtils.mIsDebug){
            LogUtils.i(TAG, "currentTime= "+ playTime + " ;totalTime  = " + len);
        }

        int totalTime  = StringUtils.parse(len, 1);
        int percent;
        // Example: playTime 1800 and totalTime 2700 give 180000 / 2700 = 66. A playTime of 0
        // counts as 100, and a totalTime that is not positive gives 0.
        if (playTime == 0) {
            percent = 100;
        } else if (totalTime > 0) {// 计算百分比，范围在0到100之间
            percent = Math.max(Math.min((playTime * 100) / totalTime, 100), 0);
        } else {
            if (LogUtils.mIsDebug) {
                LogUtils.e(TAG, "illegal argument total time = "
                        + totalTime);
            }
            percent = 0;
        }

        mModel.mPercent = percent;
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, "percent:" + percent);
        }

        String descString = "";
        boolean mIsSeries = album.isSeries();
        if(LogUtils.mIsDebug) {

            LogUtils.i(TAG, "album>isSeries = " + mIsSeries);
        }
        if (mIsSeries) {
            boolean mIsSourceType = album.isSourceType();
            if(LogUtils.mIsDebug) {

                LogUtils.i(TAG, "album>isSourceType = " + mIsSourceType);
            }
            if (mIsSourceType) {

                String mTime = album.time;
                if (LogUtils.mIsDebug) {

                    LogUtils.i(TAG, "album.time = ",mTime);
                }
                StringBuilder sbTimeString = new StringBuilder();
                // Only an 8-character time is reformatted, as "YYYYMMDD" → "YYYY-MM-DD", between
                // the two resource strings. Any other length leaves descString empty, so the
                // tvName fallback below applies.
                if (!StringUtils.isEmpty(album.time) && album.time.length() == 8) {
                    String year = album.time.substring(0, 4);
                    String month = album.time.substring(4, 6);
                    String day = album.time.substring(6, 8);
                    sbTimeString.append(year);
                    sbTimeString.append("-");
                    sbTimeString.append(month);
                    sbTimeString.append("-");
                    sbTimeString.append(day);

                    descString = AppRuntimeEnv.get().getApplicationContext().getString(R.string.chase_video_view_to_No) + sbTimeString + AppRuntimeEnv.get().getApplicationContext().getString(com.norlelor.video.lib.share.R.string.record_phase);
                }
                if (StringUtils.isEmpty(descString)) {

                    descString = album.tvName;
                }
            } else {
                    // Series that are not of the source type show the episode order, e.g. order 12
                    // → prefix + "12" + series suffix.
                    int order = album.order;
                    descString = AppRuntimeEnv.get().getApplicationContext().getString(R.string.chase_video_view_to_No) + order + AppRuntimeEnv.get().getApplicationContext().getString(com.norlelor.video.lib.share.R.string.record_series);
            }
        } else {
            LogUtils.i(TAG,"albumisSeries.false..");

            // playTime equal to totalTime, or 0, counts as watched to the end. Otherwise under 60
            // s shows the less-than-a-minute text, and e.g. playTime 150 → 150 / 60 = 2 minutes.
            if (playTime == totalTime || playTime ==0) {
                descString = "已看完";
            } else if (playTime < 60) {
                descString = AppRuntimeEnv.get().getApplicationContext().getString(com.norlelor.video.lib.share.R.string.record_view_less_than_1_minute);
            } else {
                int time = playTime / 60;
                descString = AppRuntimeEnv.get().getApplicationContext().getString(R.string.chase_video_view_to) + time + AppRuntimeEnv.get().getApplicationContext().getString(com.norlelor.video.lib.share.R.string.record_minutes);
            }
        }
        if (LogUtils.mIsDebug) {
            LogUtils.i(TAG, "album>descString = " + descString);
        }
        mModel.mDesc = descString;

        return mModel;
    }

    /**
     * Colours only the first occurrence of key, e.g. str "abcKEYdef" with key "KEY" gives start 3
     * and end 6. If key is absent, the plain text is returned.
     */
    public SpannableString highlightKeyword(String str, String key) {
        SpannableString keySpannable = new SpannableString(str);
        int start, end;
        start = str.indexOf(key);
        if (start >= 0) {
            end = start + key.length();
            keySpannable.setSpan(
                    new ForegroundColorSpan(
                            context.getResources().getColor(
                                    R.color.chase_video_fullscreen_hint_highlight_color)), start,
                    end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return keySpannable;
    }

    /**
     * Exiting uses the same teardown message as pause and stop.
     */
    @Override
    public void onExit() {
        if (playHandler != null) {
            playHandler.sendEmptyMessage(MessageTag.STOP_CHASE_VIDEO);
        }
    }

    public String getTitle() {
        return title;
    }
    /**
     * Each loop pass does all the data work for one window: model, text, cover lookup and image
     * request. The pass sets dataIdle at its end, so the loop body runs at most once per start.
     */
    public class DataLoadThread extends Thread {
        @Override
        public void run() {
            while (!dataIdle) {
                if (album != null) {
                    ChaseVideoItemModel model = buildModel(album);
                    if (model != null) {
                        bindModel(model);
                    }

                    Album loading = album;
                    // Album is re-read into a local because unregister2 may set the field to null
                    // from the main thread at any time; "0" is sent as the id in that case.
                    String albumId = loading == null ? "0" : loading.qpId;
                    // The picture choice below reads coverUrl right after this call, so it sees
                    // this result only if the callback has already run by then.
                    ITVApi.epgInfoApi().callSync(new IApiCallback<EpgInfoResult>() {
                        @Override
                        public void onSuccess(EpgInfoResult result) {
                            saveAlbumPic(result);
                        }

                        private void saveAlbumPic(EpgInfoResult result) {
                            if (LogUtils.mIsDebug) {
                                LogUtils.d(TAG, "albumInfo, onSuccess()");
                            }
                            if (!StringUtils.isEmpty(result.data.albumPic)) {
                                coverUrl = result.data.albumPic;
                            } else if (!StringUtils.isEmpty(result.data.posterPic)){
                                coverUrl = result.data.posterPic;
                            } else {
                                coverUrl ="";
                            }
                        }

                        @Override
                        public void onException(ApiException e) {
                            if (e != null) {
                                if (LogUtils.mIsDebug) {
                                    LogUtils.d(TAG, "albumInfo, onException" + e.toString());
                                }
                                // Copied to a local so a concurrent unregister2 setting the field
                                // to null cannot take effect between the null check and the send.
                                PlayHandler handler = playHandler;
                                if(handler != null) {
                                    handler.sendEmptyMessage(MessageTag.STOP_CHASE_VIDEO);
                                }
                            }
                        }
                    }, albumId);

                    // Picture priority: the album or poster picture from the API, then tvPic, then
                    // videoImageUrl.
                    String picUrl="";
                    Album currentAlbum = album;
                    if (currentAlbum != null) {
                        if(!StringUtils.isEmpty(coverUrl)){
                            picUrl = coverUrl;
                        } else if (!StringUtils.isEmpty(currentAlbum.tvPic)){
                            picUrl = currentAlbum.tvPic;
                        } else {
                            picUrl = currentAlbum.videoImageUrl;
                        }
                    }

                    if (!StringUtils.isEmpty(picUrl)) {
                        // The image is requested at the 480×270 size variant of the chosen URL.
                        String actualImgUrl = PicSizeUtils.getUrlWithSize(PicSizeUtils.PhotoSize._480_270, picUrl);
                        if (!StringUtils.isEmpty(actualImgUrl)) {
                            ImageRequest request = new ImageRequest(actualImgUrl);
                            IImageCallback callback = new ImageLoadCallback();
                            ImageProviderApi.getImageProvider().loadImage(request, callback);
                        }
                    } else if (LogUtils.mIsDebug) {
                        LogUtils.e(TAG, "picUrl is null");
                    }
                }
                // Ends the loop after one pass; unregister2 also sets this flag to stop a pass
                // that has not begun.
                dataIdle = true;
            }

        }
    }

    private DataLoadThread dataThread = null;
    /**
     * Volatile because the main thread sets it in unregister2 while DataLoadThread reads it.
     */
    private volatile boolean dataIdle = true;
    /**
     * The exit animation may already have stopped the player and set it to null, so the null check
     * lets STOP_CHASE_VIDEO call this afterwards without effect.
     */
    public void releasePlayer() {
        if(chasePlayer != null) {
            chasePlayer.stop();
            chasePlayer = null;
        }
    }

}
