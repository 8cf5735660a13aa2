/*
 * Drives the player overlay for a feed of programs that the user steps through, and sends every
 * overlay call on to the media controller obtained from the player view. Key presses go to the
 * full-screen hint when it is shown. Otherwise a first press of up or down starts a switch
 * animation, and the press is then offered to the media controller. Cover bitmaps for the
 * previous, current and next video are fetched asynchronously when those videos are set.
 * switchProgram rotates them between the three fields so the animation can show the outgoing and
 * incoming covers. A single delayed loading runnable is posted by showLoading and cancelled by
 * most state changes, and a listener hears when each program switch starts and ends.
 */
package com.norlelor.video.app.player.ui.overlay;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;

import com.norlelor.pingback.PingbackFactory;
import com.norlelor.pingback.PingbackStore;
import com.norlelor.sdk.player.BitStream;
import com.norlelor.sdk.player.FullScreenHintType;
import com.norlelor.sdk.player.ITip;
import com.norlelor.sdk.player.OnAIProgramChangeListener;
import com.norlelor.sdk.player.OnFullScreenHintChangedListener;
import com.norlelor.sdk.player.OnUserChannelChangeListener;
import com.norlelor.sdk.player.SourceType;
import com.norlelor.sdk.player.data.IVideo;
import com.norlelor.sdk.player.ui.IOverlayCallback;
import com.norlelor.sdk.player.ui.OnPageAdvertiseStateChangeListener;
import com.norlelor.sdk.player.ui.OnRequestChannelInfoListener;
import com.norlelor.tvapi.tv2.model.TVChannelCarousel;
import com.norlelor.tvapi.tv2.model.TVChannelCarouselTag;
import com.norlelor.video.app.player.R;
import com.norlelor.video.app.player.aiwatch.AIWatchImageUtils;
import com.norlelor.video.app.player.ui.overlay.contents.AIWatchAnimationContent;
import com.norlelor.video.app.player.ui.overlay.panels.PlayerErrorPanel;
import com.norlelor.video.app.player.ui.widget.GalaPlayerView;
import com.norlelor.video.app.player.ui.widget.views.SeekBarCallback.SeekbarListener;
import com.norlelor.video.app.player.utils.AlbumTextHelper;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.common.widget.AppToast;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.player.bitstream.BitStreamHelper;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.player.multiscreen.IErrorHandler;
import com.norlelor.video.lib.share.project.ProjectManager;

import java.util.List;

public class AIWatchPlayerOverlay extends BasePlayerOverlay
{
  /**
   * Labels for the Android key codes logged by describeKeyEvent; any other code is printed as its
   * number in brackets.
   */
  private static final SparseArray<String> KEY_NAMES = new SparseArray();
  /**
   * Single shared instance, so hideBuffering can cancel it with removeCallbacks.
   */
  private final BufferingRunnable bufferingRunnable = new BufferingRunnable();
  /**
   * Cover of the playing video, used as the outgoing frame when switchProgram animates.
   */
  private Bitmap currentBitmap;
  private IVideo currentVideo;
  private AIWatchAnimationContent animationContent;
  /**
   * Single shared instance, so every delayed showLoading reuses it, and one removeCallbacks
   * cancels all pending posts.
   */
  private final LoadingRunnable loadingRunnable = new LoadingRunnable();
  private MediaControllerContainer mediaController;
  /**
   * Cover for the video a downward switch goes to; it stays null until its delayed fetch succeeds.
   */
  private Bitmap nextBitmap;
  private IVideo nextVideo;
  private OnAIProgramChangeListener aiProgramChangeListener;
  /**
   * Cover for the video an upward switch goes to; switchProgram clears it after an upward switch.
   */
  private Bitmap previousBitmap;
  private IVideo previousVideo;
  /**
   * Sent in every key pingback; replaced by setExtraInfo, which can store null if the bundle has
   * no such key.
   */
  private String sessionId = "";
  private SourceType sourceType;
  /**
   * Set by ensureViewShown the first time showPlaying, showAdPlaying or setMaxProgress runs, so
   * the controller view is built only once.
   */
  private boolean mViewInitialized;

  static
  {
    // Keys are the standard KeyEvent key codes, such as 82 for KEYCODE_MENU and 19 for
    // KEYCODE_DPAD_UP.
    KEY_NAMES.put(82, "MENU");
    KEY_NAMES.put(4, "BACK");
    KEY_NAMES.put(3, "HOME");
    KEY_NAMES.put(23, "DPAD_CENTER");
    KEY_NAMES.put(21, "DPAD_LEFT");
    KEY_NAMES.put(22, "DPAD_RIGHT");
    KEY_NAMES.put(19, "DPAD_UP");
    KEY_NAMES.put(20, "DPAD_DOWN");
    KEY_NAMES.put(25, "VOLUME_DOWN");
    KEY_NAMES.put(24, "VOLUME_UP");
  }

  public AIWatchPlayerOverlay(GalaPlayerView paramGalaPlayerView, boolean paramBoolean, float paramFloat)
  {
    super();
    LogUtils.d("Player/Ui/AIWatchPlayerOverlay", " AIWatchPlayerOverlay.<init>: initByWindowMode=" + paramBoolean);
    this.mPlayerView = paramGalaPlayerView;
     // Must run before applyScreenMode, because applyScreenMode uses mediaController and that
     // field is assigned here.
     initOverlay2(this.mPlayerView);
    // The flag is inverted: a window-mode start (true) gives isFullScreenMode false.
    applyScreenMode(!paramBoolean, paramFloat);
  }

   protected void initOverlay2(GalaPlayerView paramGalaPlayerView){
      super.initOverlay2(paramGalaPlayerView);

    if (LogUtils.mIsDebug) {
      LogUtils.d("Player/Ui/AIWatchPlayerOverlay", "initOverlay()");
    }
    // The controller and the animation content both come from the player view, so this overlay
    // adds no views of its own apart from the error panel.
    mediaController = mPlayerView.getMediaController();

    animationContent = mPlayerView.getAIWatchAnimationContent();
    // The animation content reports when a switch animation has switched, and this is the only
    // place that triggers OnAIProgramChangeEnd.
    animationContent
        .setAnimationListener(new AIWatchAnimationContent.AnimationSwitchListener()
    {
      public void onAnimationSwitched(final OnAIProgramChangeListener.Direction paramDirection, final OnAIProgramChangeListener.Type paramType)
      {
        LogUtils.d("Player/Ui/AIWatchPlayerOverlay", "animationEnd()--mDirection:" + paramDirection);
        // The controller is hidden again here as well as in switchProgram, so it stays hidden
        // after the animation.
        AIWatchPlayerOverlay.this.mediaController.hide();
        // The end callback is posted 50 ms later, and the listener is read when the runnable runs,
        // so a listener that is replaced or cleared in the meantime is the one that counts.
        AIWatchPlayerOverlay.this.mHandler.postDelayed(new Runnable()
        {
          public void run()
          {
            if (AIWatchPlayerOverlay.this.aiProgramChangeListener != null)
              AIWatchPlayerOverlay.this.aiProgramChangeListener.OnAIProgramChangeEnd(paramDirection, paramType);
          }
        }
        , 50L);
      }
    });
    mediaController.setAdStateListener(mAdStateListener);
  }

  public void setSourceType(SourceType paramSourceType)
  {
    LogUtils.d("Player/Ui/AIWatchPlayerOverlay", "setSourceType = " + paramSourceType);
    this.sourceType = paramSourceType;
  }

  /**
   * Records the mode on the base field first, then lets the controller relayout. The float is
   * passed through unchanged.
   */
  private void applyScreenMode(boolean paramBoolean, float paramFloat)
  {
    this.isFullScreenMode = paramBoolean;
    this.mediaController.switchScreen(paramBoolean, paramFloat);
  }

  public void setCurrentVideo(IVideo paramIVideo)
  {
    // The base call comes first, so sendKeyEventPingback and showPlaying see the new
    // mCurrentVideo.
    super.setCurrentVideo(paramIVideo);
    LogUtils.d("Player/Ui/AIWatchPlayerOverlay", "setCurrentVideo = " + paramIVideo);

    this.mediaController.setVideo(paramIVideo);
    this.currentVideo = paramIVideo;
    if (paramIVideo != null)
      LogUtils.d("Player/Ui/AIWatchPlayerOverlay", "setCurrentVideo getFstFrmCover= " + paramIVideo.getFstFrmCover());
    // The image URL is set even when the cover string is empty, as long as the video is non-null.
    if (currentVideo != null)
      this.animationContent.setCurrentVideoImageUrl(currentVideo.getFstFrmCover());
    // With no video or an empty cover, the bitmap is cleared at once and nothing is fetched. An
    // upward or downward switch then animates from a null bitmap.
    if ((paramIVideo == null) || (StringUtils.isEmpty(paramIVideo.getFstFrmCover())))
    {
      this.currentBitmap = null;
      return;
    }
    // Fetched immediately, unlike the next cover (100 ms) and the previous cover (200 ms), so the
    // playing cover is requested first. Until the result arrives, currentBitmap keeps its earlier
    // value.
    AIWatchImageUtils.fetchVideoBitmap(new AIWatchImageUtils.VideoRequest(this.currentVideo), new AIWatchImageUtils.BitmapCallback()
    {
      public void onBitmapFailed(Exception exception)
      {
        if (LogUtils.mIsDebug) {
          LogUtils.e("Player/Ui/AIWatchPlayerOverlay", "getCurrentVideoBitmap onFailure", exception);
        }
        currentBitmap = null;
      }

      public void onBitmapLoaded(AIWatchImageUtils.AIWatchRequest request, Bitmap bitmap)
      {
        if (LogUtils.mIsDebug) {
          LogUtils.d("Player/Ui/AIWatchPlayerOverlay", "getCurrentVideoBitmap onSuccess; request=" + request);
        }
        // currentVideo is read when the result arrives, so the result of an older request is
        // dropped once another video has been set. Example: set A, then B; A's bitmap arrives and
        // does not match B, so it is only logged.
        if (request.matches(currentVideo)) {
          currentBitmap = bitmap;
        } else {
          LogUtils.e("Player/Ui/AIWatchPlayerOverlay", "TvId不一致");
        }
      }
    });
  }

  public void setNextVideo(final IVideo paramIVideo)
  {
    LogUtils.d("Player/Ui/AIWatchPlayerOverlay", "setNextVideo = " + paramIVideo);
    // The old next cover is cleared at once, so a switch made before the new fetch finishes passes
    // a null incoming bitmap.
    this.nextVideo = paramIVideo;
    this.nextBitmap = null;
    if (paramIVideo != null)
      LogUtils.d("Player/Ui/AIWatchPlayerOverlay", "setNextVideo getFstFrmCover= " + paramIVideo.getFstFrmCover());
    if ((paramIVideo == null) || (StringUtils.isEmpty(paramIVideo.getFstFrmCover()))) {
      return;
    }
    // The fetch waits 100 ms and then reads the nextVideo field, not the parameter. After quick
    // successive calls, each runnable fetches whatever video is set when it runs.
    mHandler.postDelayed(new Runnable()
    {
      public void run()
      {
        if (nextVideo != null)
          AIWatchImageUtils.fetchVideoBitmap(new AIWatchImageUtils.VideoRequest(nextVideo), new AIWatchImageUtils.BitmapCallback()
          {
            public void onBitmapFailed(Exception exception)
            {
              if (LogUtils.mIsDebug) {
                LogUtils.e("Player/Ui/AIWatchPlayerOverlay", "getNextVideoBitmap onFailure", exception);
              }
              nextBitmap = null;
            }

            public void onBitmapLoaded(AIWatchImageUtils.AIWatchRequest request, Bitmap bitmap)
            {
              if (LogUtils.mIsDebug) {
                LogUtils.d("Player/Ui/AIWatchPlayerOverlay", "getNextVideoBitmap onSuccess; request=" + request);
              }
              // Matches against the field at delivery time, so a result for a superseded next
              // video is ignored.
              if (request.matches(nextVideo))
              {
                LogUtils.d("Player/Ui/AIWatchPlayerOverlay", "mNextBitmap = " + String.valueOf(nextBitmap));
                nextBitmap = bitmap;
              }
              else
              {
                LogUtils.e("Player/Ui/AIWatchPlayerOverlay", "TvId不一致");
              }
            }
          });
      }
    }
    , 100L);
  }

  public void setPreviousVideo(final IVideo paramIVideo)
  {
    LogUtils.d("Player/Ui/AIWatchPlayerOverlay", "setPreviousVideo = " + paramIVideo);
    // Unlike setNextVideo, previousBitmap is not cleared here; it keeps its value until the fetch
    // succeeds, the fetch fails, or switchProgram rotates it.
    this.previousVideo = paramIVideo;
    if (paramIVideo != null) {
      LogUtils.d("Player/Ui/AIWatchPlayerOverlay", "setPreviousVideo getFstFrmCover= " + paramIVideo.getFstFrmCover());
    }

    if ((paramIVideo == null) || (StringUtils.isEmpty(paramIVideo.getFstFrmCover()))) {
      return;
    }
    // Delayed 200 ms, after the current (0 ms) and next (100 ms) requests, and again reads the
    // field rather than the parameter.
    mHandler.postDelayed(new Runnable()
    {
      public void run()
      {
        if (previousVideo != null)
          AIWatchImageUtils.fetchVideoBitmap(new AIWatchImageUtils.VideoRequest(previousVideo), new AIWatchImageUtils.BitmapCallback()
          {
            public void onBitmapFailed(Exception exception)
            {
              if (LogUtils.mIsDebug) {
                LogUtils.e("Player/Ui/AIWatchPlayerOverlay", "getPreviousVideoBitmap onFailure", exception);
              }
              previousBitmap = null;
            }

            public void onBitmapLoaded(AIWatchImageUtils.AIWatchRequest request, Bitmap bitmap)
            {
              if (LogUtils.mIsDebug) {
                LogUtils.d("Player/Ui/AIWatchPlayerOverlay", "getPreviousVideoBitmap onSuccess; request=" + request);
              }
              // The result is kept only if previousVideo is still the video it was requested for.
              if (request.matches(previousVideo))
                previousBitmap = bitmap;
              else
                LogUtils.e("Player/Ui/AIWatchPlayerOverlay", "TvId不一致");
            }
          });
      }
    }
    , 200L);
  }


  protected void clearAd()
  {
    this.mediaController.clearAd();
  }

  public void changeScreenMode(boolean paramBoolean, float paramFloat)
  {
    applyScreenMode(paramBoolean, paramFloat);
  }

  /**
   * Left empty; gallery display does not apply to this overlay.
   */
  public void setIsShowGallery(boolean paramBoolean)
  {
  }

  public void onDestroy()
  {
    super.onDestroy();
    if (LogUtils.mIsDebug) {
      LogUtils.e("Player/Ui/AIWatchPlayerOverlay", "onDestroy()");
    }
    // Stores the state code this class uses after destruction; onStop, showPlaying, showPaused and
    // showAdPlaying each store their own code.
    mPlayerState = 1002;
  }

  private void sendKeyEventPingback(KeyEvent paramKeyEvent)
  {
    // Only the first event of a press is reported: up events (action 1) are skipped, and repeats
    // are skipped because their count is above zero.
    if (paramKeyEvent.getAction() != 1)
    {
      if (paramKeyEvent.getRepeatCount() <= 0)
      {
        // The pingback is keyed on the tvId of the base class's current video, so no pingback is
        // sent before setCurrentVideo gives it a video.
        if (this.mCurrentVideo == null)
        {
          if (LogUtils.mIsDebug) {
            LogUtils.e("Player/Ui/AIWatchPlayerOverlay", "sendKeyEventPingback mCurrentVideo is null");
          }
          return;
        }
        String str1 = this.mCurrentVideo.getTvId();
        // getClickRseat comes from the base class; the block type comes from getPageName, which
        // here always returns "aiplaying".
        String str2 = getClickRseat(paramKeyEvent);
        String str3 = getPageName(false);
        // The guide state comes from the first AIWatchMediaControllerOverlay found, or 0 when
        // there is none.
        String str4 = String.valueOf(getGuideState2());
        // Pingback type 27 carries the same tvId twice (as R_TYPE and NOW_QPID) and the category
        // values twice, along with the session id from setExtraInfo.
        PingbackFactory.instance().createPingback(27)
                .addItem(PingbackStore.PAGE_CLICK.RTYPE.R_TYPE(str1))
                .addItem(PingbackStore.PAGE_CLICK.BLOCKTYPE.BLOCK_TYPE(str3))
                .addItem(PingbackStore.PAGE_CLICK.RTTYPE.RT_I)
                .addItem(PingbackStore.PAGE_CLICK.RSEATTYPE.RSEAT_TYPE(str2))
                .addItem(PingbackStore.PAGE_CLICK.RPAGETYPE.RPAGE_ID("aiplaying"))
                .addItem(PingbackStore.PAGE_CLICK.C1TYPE.C1_TYPE(getC1()))
                .addItem(PingbackStore.PAGE_CLICK.C2TYPE.C2_TYPE(getC2()))
                .addItem(PingbackStore.PAGE_CLICK.NOW_C1TYPE.NOW_C1_TYPE(getC1()))
                .addItem(PingbackStore.PAGE_CLICK.NOW_QPIDTYPE.NOW_QPID_TYPE(str1))
                .addItem(PingbackStore.PAGE_CLICK.NOW_C2TYPE.NOW_C2_TYPE(getC2()))
                .addItem(PingbackStore.PAGE_CLICK.STATETYPE.STATE_TYPE(getPlayState()))
                .addItem(PingbackStore.PAGE_CLICK.AIWATCHSESSIONID_TYPE.ITEM(this.sessionId))
                .addItem(PingbackStore.PAGE_CLICK.AIWATCHGUIDE_TYPE.ITEM(str4))
                .post();
      }
    }
  }

  public boolean dispatchKeyEvent(KeyEvent paramKeyEvent)
  {
    boolean bool = true;
    LogUtils.d("Player/Ui/AIWatchPlayerOverlay", ">> dispatchKeyEvent: " + describeKeyEvent(paramKeyEvent) + "mSourceType=" + this.sourceType);
    // The pingback is sent before routing, so it goes out even for keys the full-screen hint
    // consumes.
    sendKeyEventPingback(paramKeyEvent);

    // While the hint is visible it gets every key, and its result is returned as is; no program
    // switch happens.
    if (this.mFullScreenHint.isShown())
    {
      LogUtils.d("Player/Ui/AIWatchPlayerOverlay", "<< dispatchKeyEvent: fullscreen hint consumed");
      bool = this.mFullScreenHint.dispatchKeyEvent(paramKeyEvent);
    }
    else
    {
      int i = 0;
      // The flag is set only for the first down event of a press (action 0 with repeat count 0),
      // so holding a key does not trigger repeated switches.
      if ((paramKeyEvent.getAction() == 0) && (paramKeyEvent.getRepeatCount() == 0))
      {
        i = 1;
      }
      int keyCode = paramKeyEvent.getKeyCode();
      if (i != 0)
      {
        // Key 19 is DPAD_UP and goes to the previous program, and 20 is DPAD_DOWN and goes to the
        // next. A press made while an animation is still running is only logged and dropped.
        if (keyCode == 19) {
          if (this.animationContent.isAnimationEnd())
            this.switchProgram(OnAIProgramChangeListener.Direction.UP, OnAIProgramChangeListener.Type.USER_SWITCH_CHANNEL);
          else
            LogUtils.d("Player/Ui/AIWatchPlayerOverlay", "当前动画还未结束");
        } else if (keyCode == 20) {
          if (this.animationContent.isAnimationEnd())
            this.switchProgram(OnAIProgramChangeListener.Direction.DOWN, OnAIProgramChangeListener.Type.USER_SWITCH_CHANNEL);
          else
            LogUtils.d("Player/Ui/AIWatchPlayerOverlay", "当前动画还未结束");
        }
      }

      // The up or down key is still offered to the media controller after a switch. The method
      // returns true only if the controller consumes the key, even when a switch has started.
      if ((i != 0) && (this.mediaController.dispatchKeyEvent(paramKeyEvent)))
      {
        LogUtils.d("Player/Ui/AIWatchPlayerOverlay", "<< dispatchKeyEvent: media controller consumed");
        bool = true;
      }
      else
      {
        if (LogUtils.mIsDebug) {
          LogUtils.d("Player/Ui/AIWatchPlayerOverlay", "<< dispatchKeyEvent: not handled");
        }
        // Up events and repeats never reach the media controller and always return false.
        bool = false;
      }
    }

    return bool;
  }

  public void setOnFullScreenHintChangedListener(OnFullScreenHintChangedListener paramOnFullScreenHintChangedListener)
  {
    this.mFullScreenHint.setHintListener(paramOnFullScreenHintChangedListener);
  }

  public void showFullScreenHint(FullScreenHintType paramFullScreenHintType)
  {
    this.mFullScreenHint.show(paramFullScreenHintType);
  }

  public void setAlbumId(String paramString)
  {
    if (LogUtils.mIsDebug)
      LogUtils.d("Player/Ui/AIWatchPlayerOverlay", "setAlbumId(" + paramString + ")");
  }

  /**
   * Shows the loading view at once and cancels nothing; the message is only logged.
   */
  public void showLoading(String paramString)
  {
    if (LogUtils.mIsDebug)
      LogUtils.d("Player/Ui/AIWatchPlayerOverlay", "showLoading(" + paramString + ")");
    this.animationContent.showLoading();
  }

  public void showLoading(String paramString, long paramLong)
  {
    if (LogUtils.mIsDebug) {
      LogUtils.d("Player/Ui/AIWatchPlayerOverlay", "showLoading(" + paramString + ", " + paramLong + ")");
    }

    // With a positive delay, the shared runnable is given the message and posted. Example:
    // showLoading("x", 500) shows loading after 500 ms unless playing, paused, ad, completion,
    // stop, error or hideLoadingView cancels it first. A delay of 0 or less shows it at once.
    if (paramLong > 0L) {
      // Because the runnable is shared, a second delayed call replaces the message used by any
      // post still pending.
      this.loadingRunnable.setMessage(paramString);
      this.mHandler.postDelayed(this.loadingRunnable, paramLong);
      return;
    }
    showLoading(paramString);
  }

  public void showPlaying(boolean paramBoolean)
  {
    LogUtils.d("Player/Ui/AIWatchPlayerOverlay", "showPlaying(" + paramBoolean + ")");
    // The state code is set first, then the pending delayed loading is cancelled so it cannot
    // appear over playback.
    this.mPlayerState = 1000;
    this.mHandler.removeCallbacks(this.loadingRunnable);
    this.animationContent.hideLoading();
    this.animationContent.hide();
    // Builds the controller view on the first playing, ad or max-progress call, whichever comes
    // first.
    if (!this.mViewInitialized) {
      ensureViewShown();
    }
    this.mediaController.showPlaying(paramBoolean);

    if (this.mCurrentVideo != null)
    {
      BitStream bitStream = this.mCurrentVideo.getCurrentBitStream();
      // A definition of 0 is skipped, so the controller keeps its previous definition label.
      if ((bitStream != null) && (bitStream.getDefinition() != 0))
        this.mediaController.updateBitStreamDefinition(BitStreamHelper.getDefinitionInfo(this.mContext, bitStream));
    }
  }

  public void hideLoadingView()
  {
    if (LogUtils.mIsDebug) {
      LogUtils.d("Player/Ui/AIWatchPlayerOverlay", "hideLoadingView()");
    }
    this.mHandler.removeCallbacks(this.loadingRunnable);
    this.animationContent.hideLoading();
  }

  public void clearMediaControllerState()
  {
    this.mediaController.clearMediaControllerState();
  }

  /**
   * Builds the controller view with the current sourceType, so setSourceType should be called
   * before the first playing, ad or max-progress call.
   */
  private void ensureViewShown()
  {
    this.mediaController.updateView(false, this.sourceType);
    this.mViewInitialized = true;
  }

  /**
   * Cancels any pending delayed loading but leaves an already shown loading view in place.
   */
  public void showPaused()
  {
    if (LogUtils.mIsDebug) {
      LogUtils.d("Player/Ui/AIWatchPlayerOverlay", "showPaused()");
    }
    this.mPlayerState = 1001;
    this.mHandler.removeCallbacks(this.loadingRunnable);
    this.mediaController.showPaused(true);
  }

  public void updateBitStream(List<BitStream> paramList, BitStream paramBitStream)
  {
    super.updateBitStream(paramList, paramBitStream);
    this.mediaController.updateBitStreamDefinition(BitStreamHelper.getDefinitionInfo(mContext, paramBitStream));
  }

  /**
   * Middle ads also come through here by way of showMiddleAdPlaying.
   */
  public void showAdPlaying(int paramInt)
  {
    if (LogUtils.mIsDebug) {
      LogUtils.d("Player/Ui/AIWatchPlayerOverlay", "showAdPlaying(" + paramInt + ")");
    }
    this.mPlayerState = 1004;
    this.mHandler.removeCallbacks(this.loadingRunnable);

    if (!this.mViewInitialized)
      ensureViewShown();
    this.mediaController.showAdPlaying(paramInt);
  }

  /**
   * Completion moves to the next program through the same path as a down key, tagged
   * AUTO_PLAY_NEXT. If nextVideo is null, a toast is shown instead.
   */
  public void showCompleted()
  {
    if (LogUtils.mIsDebug) {
      LogUtils.d("Player/Ui/AIWatchPlayerOverlay", "showCompleted() isFullScreenMode=" + this.isFullScreenMode);
    }
    this.mHandler.removeCallbacks(this.loadingRunnable);
    this.switchProgram(OnAIProgramChangeListener.Direction.DOWN, OnAIProgramChangeListener.Type.AUTO_PLAY_NEXT);
  }

  public void showStopped()
  {
    if (LogUtils.mIsDebug) {
      LogUtils.d("Player/Ui/AIWatchPlayerOverlay", "showStoped()");
    }
    this.mHandler.removeCallbacks(this.loadingRunnable);
  }

  /**
   * Builds the error panel for the error type and message and shows it over the player view.
   */
  private void showErrorPanel(IErrorHandler.ErrorType paramErrorType, String paramString)
  {
    View localView = this.mErrorPanel.getView();
    // The panel view is added only when it has no parent, so repeated errors reuse one child view.
    // -1 is MATCH_PARENT, so it fills the player view.
    if (localView.getParent() == null)
    {
      if (LogUtils.mIsDebug) {
        LogUtils.d("Player/Ui/AIWatchPlayerOverlay", "add errorView to mPlayerView");
      }
      this.mPlayerView.addView(localView, -1, -1);
    }

    PlayerErrorPanel.PlayerErrorPanelInfo playerErrorPanelInfo;
    PlayerErrorPanel.PanelStyle errorPanelType;
    // VIP errors use the VIP info and style, and every other type uses the common info and style
    // built from the message text.
    if (paramErrorType == IErrorHandler.ErrorType.VIP)
    {
      playerErrorPanelInfo = com.norlelor.video.app.player.utils.ErrorPanelInfoHelper.getVipInfo();

      // Only on the Taiwan OTT build, a message equal to either of the two live-preview strings
      // switches to the live VIP info built from that message.
      if ((ProjectManager.getInstance().getBuild().isOttTaiwanVersion()) && (
              (paramString.equals(this.mContext.getString(R.string.window_cannot_preview_live))) || (paramString.equals(this.mContext.getString(R.string.window_cannot_preview_coupon_live))))) {
        playerErrorPanelInfo = com.norlelor.video.app.player.utils.ErrorPanelInfoHelper.getLiveVipInfo(AlbumTextHelper.formatText(paramString));
      }

      errorPanelType = com.norlelor.video.app.player.utils.ErrorPanelInfoHelper.getVipStyle();
    }
    else
    {
      playerErrorPanelInfo = com.norlelor.video.app.player.utils.ErrorPanelInfoHelper.getCommonInfo(AlbumTextHelper.formatText(paramString));
      errorPanelType = com.norlelor.video.app.player.utils.ErrorPanelInfoHelper.getCommonStyle();
    }

    this.mErrorPanel.show(errorPanelType, playerErrorPanelInfo);
  }

  public void showBuffering()
  {
    this.mediaController.showBuffering();
  }

  public void hideBuffering()
  {
    if (LogUtils.mIsDebug) {
      LogUtils.d("Player/Ui/AIWatchPlayerOverlay", "hideBuffering()");
    }
    // Cancels a pending BufferingRunnable before hiding, so the indicator cannot reappear after
    // this call.
    this.mHandler.removeCallbacks(this.bufferingRunnable);
    this.mediaController.hideBuffering();
  }

  public void showError2(IErrorHandler.ErrorType paramErrorType, String paramString)
  {
    if (LogUtils.mIsDebug) {
      LogUtils.d("Player/Ui/AIWatchPlayerOverlay", "showError(" + paramString + ")");
    }
    this.mHandler.removeCallbacks(this.loadingRunnable);

    // The controller is hidden before the error panel is shown, so it does not cover the panel.
    this.mediaController.hide();

    showErrorPanel(paramErrorType, paramString);
  }

  public void onSeekBegin(View paramView, int paramInt)
  {
    this.mediaController.onSeekBegin(paramView, paramInt);
  }

  public void onProgressChanged(View paramView, int paramInt)
  {
    this.mediaController.onProgressChanged(paramView, paramInt);
  }

  public void onSeekEnd(View paramView, int paramInt)
  {
    this.mediaController.onSeekEnd(paramView, paramInt);
  }

  public void onSeekCancel(View paramView, int paramInt)
  {
    this.mediaController.onSeekCancel(paramView, paramInt);
  }

  /**
   * Logs the value and passes it to setBufferPercent, which sends it to the controller.
   */
  public void updateBufferProgress(int paramInt)
  {
    if (LogUtils.mIsDebug) {
      LogUtils.d("Player/Ui/AIWatchPlayerOverlay", "updateBufferProgress(" + paramInt + ")");
    }
    setBufferPercent(paramInt);
  }

  public void updateNetSpeed(long paramLong)
  {
    setNetSpeed(paramLong);
  }

  /**
   * Builds a one-line debug description. Example: a first DPAD_UP press with nothing focused gives
   * "key event: (DPAD_UP, down, focused view={NULL}"; an unknown code 100 shows as "[100]".
   */
  private String describeKeyEvent(KeyEvent paramKeyEvent)
  {
    StringBuilder localStringBuilder = new StringBuilder();
    String str = (String)KEY_NAMES.get(paramKeyEvent.getKeyCode());
    if (str == null)
    {
      str = "[" + paramKeyEvent.getKeyCode() + "]";
    }
    localStringBuilder.append("key event: (").append(str).append(", ");
    String action;
    // Actions 0, 1 and 2 are KeyEvent.ACTION_DOWN, ACTION_UP and ACTION_MULTIPLE; any other value
    // prints as "<unknown>".
    switch (paramKeyEvent.getAction())
    {
      case 0:
        action = "down";
        break;
      case 1:
        action = "up";
        break;
      case 2:
        action = "multiple";
        break;
      default:
        action = "<unknown>";
        break;
    }
    localStringBuilder.append(action).append(", ");
    localStringBuilder.append("focused view={");

    View localView = this.mPlayerView.findFocus();
    if (localView != null)
    {
      String id;
      try
      {
        // getResourceEntryName throws Resources.NotFoundException for ids with no resource entry,
        // such as a view with no id, and the catch then prints the numeric id in brackets.
        id = this.mContext.getResources().getResourceEntryName(localView.getId());
      }
      catch (Resources.NotFoundException e)
      {
        id = "[" + localView.getId() + "]";
      }
      localStringBuilder.append(localView.getClass().toString()).append(", ").append(id);
    }
    else
    {
      localStringBuilder.append("NULL");
    }
    return localStringBuilder.append("}").toString();
  }

  public void setThreeDimensional(boolean paramBoolean)
  {
    LogUtils.d("Player/Ui/AIWatchPlayerOverlay", "setThreeDimensional");
    this.mediaController.setThreeDimensional(paramBoolean, false);
  }

  public void hide()
  {
    if (LogUtils.mIsDebug) {
      LogUtils.d("Player/Ui/AIWatchPlayerOverlay", "hide()");
    }
    this.mediaController.hide();

    this.mFullScreenHint.dismissHint(null);
  }

  public void showTip(CharSequence paramCharSequence)
  {
  }

  /**
   * The tip is forwarded only when mTip is still non-null after the base call.
   */
  public void showTip(ITip paramITip)
  {
    super.showTip(paramITip);
    if (this.mTip != null)
      this.mediaController.showTip(this.mTip);
  }

  public void hideTip()
  {
    this.mediaController.hideTip();
  }

  public void setSubtitle(String paramString)
  {
    this.mediaController.setSubtitle(paramString);
  }

  public void setProgress(int paramInt, boolean paramBoolean)
  {
    this.mediaController.setProgress(paramInt, paramBoolean);
  }

  public void setMaxProgress(int paramInt1, int paramInt2)
  {
    LogUtils.d("Player/Ui/AIWatchPlayerOverlay", "setMaxProgress=" + paramInt1 + "; maxSeekableProgress=" + paramInt2);

    // The controller view is built before the range is applied, so the progress bar exists when it
    // gets its maximum.
    if (!this.mViewInitialized) {
      ensureViewShown();
    }

    this.mediaController.setMaxProgress(paramInt1, paramInt2);
  }

  public void setHeadAndTailProgress(int paramInt1, int paramInt2)
  {
    this.mediaController.setHeadAndTailProgress(paramInt1, paramInt2);
  }

  public void setSecondaryProgress(int paramInt)
  {
    this.mediaController.setSecondaryProgress(paramInt);
  }

  public int getProgress()
  {
    return this.mediaController.getProgress();
  }

  public void setBufferPercent(int paramInt)
  {
    this.mediaController.setBufferPercent(paramInt);
  }

  public void setNetSpeed(long paramLong)
  {
    this.mediaController.setNetSpeed(paramLong);
  }

  public void updateBitStreamDefinition(BitStream paramBitStream)
  {
    this.mediaController.updateBitStreamDefinition(BitStreamHelper.getDefinitionInfo(this.mContext, paramBitStream));
  }

  public void updateRate(int paramInt1, int paramInt2)
  {
    // The second argument is ignored; the rate-supported flag comes from the base class's
    // mRateSupported field instead.
    if (this.mediaController != null)
      this.mediaController.onPlayRateSupported(paramInt1, this.mRateSupported, false);
  }

  /**
   * This path and updateRate pass false as the third argument, while onRateChanged passes true for
   * both flags.
   */
  public void onPlayRateSupported(int paramInt, boolean paramBoolean)
  {
    if (this.mediaController != null)
      this.mediaController.onPlayRateSupported(paramInt, paramBoolean, false);
  }

  public void notifyVideoDataChanged(int paramInt)
  {
  }

  public View getContentView()
  {
    return this.mPlayerView;
  }

  public boolean isActive()
  {
    return false;
  }

  public void onStop()
  {
    if (LogUtils.mIsDebug) {
      LogUtils.e("Player/Ui/AIWatchPlayerOverlay", "onStop()");
    }
    this.mPlayerState = 1003;
  }

  public boolean setSeekViewUrl(String paramString)
  {
    return false;
  }

  public boolean setOverlayCallback(IOverlayCallback paramIOverlayCallback)
  {
    return false;
  }

  public void setExtraInfo(Bundle paramBundle)
  {
    // A null bundle keeps the old session id. A bundle without "sessionId" sets it to null,
    // because Bundle.getString returns null for a missing key.
    if (paramBundle != null)
      this.sessionId = paramBundle.getString("sessionId");
  }

  /**
   * Reuses showAdPlaying on the controller to refresh the countdown number, without changing
   * mPlayerState or the view-initialized flag.
   */
  public void updateAdCountDown(int paramInt)
  {
    this.mediaController.showAdPlaying(paramInt);
  }

  public void setOnRequestChannelInfoListener(OnRequestChannelInfoListener paramOnRequestChannelInfoListener)
  {
  }

  public void setOnUserChannelChangeListener(OnUserChannelChangeListener paramOnUserChannelChangeListener)
  {
  }

  /**
   * Holds one listener; a later call replaces it, and null turns off the start and end
   * notifications.
   */
  public void setOnAIProgramChangeListener(OnAIProgramChangeListener paramOnAIProgramChangeListener)
  {
    if (LogUtils.mIsDebug) {
      LogUtils.d("Player/Ui/AIWatchPlayerOverlay", "setOnAIProgramChangeListener:" + paramOnAIProgramChangeListener);
    }
    this.aiProgramChangeListener = paramOnAIProgramChangeListener;
  }

  public void setCurrentChannel(TVChannelCarousel paramTVChannelCarousel)
  {
  }

  public void notifyChannelInfoChange(int paramInt, boolean paramBoolean1, boolean paramBoolean2)
  {
  }

  public void notifyChannelChangeByIndex(int paramInt)
  {
  }

  public void hideFullScreenHint()
  {
  }

  /**
   * The page name is "aiplaying" whatever the argument is.
   */
  protected String getPageName(boolean paramBoolean)
  {
    return "aiplaying";
  }

  protected String getKeyRseat(KeyEvent paramKeyEvent)
  {
    return null;
  }

  public void showMiddleAdEnd()
  {
    if (LogUtils.mIsDebug) {
      LogUtils.d("Player/Ui/AIWatchPlayerOverlay", "showMiddleAdEnd()");
    }
    this.mediaController.showMiddleAdEnd();
  }

  /**
   * Goes through showAdPlaying, so it also records that method's state code and cancels pending
   * loading.
   */
  public void showMiddleAdPlaying(int paramInt)
  {
    showAdPlaying(paramInt);
  }

  public void setAllTagList(List<TVChannelCarouselTag> paramList)
  {
  }

  public void setOnPageAdvertiseStateChangeListener(OnPageAdvertiseStateChangeListener paramOnPageAdvertiseStateChangeListener)
  {
    super.setOnPageAdvertiseStateChangeListener(paramOnPageAdvertiseStateChangeListener);
  }

  /**
   * Returns null when the controller is not set.
   */
  protected SeekbarListener getSeekbarListener()
  {
    return this.mediaController != null ? this.mediaController.getSeekbarListener() : null;
  }

  /**
   * The base class applies the rate first, then the controller is told the rate is supported, with
   * both flags true.
   */
  protected void onRateChanged(int paramInt)
  {
    super.onRateChanged(paramInt);
    if (this.mediaController != null)
      this.mediaController.onPlayRateSupported(paramInt, true, true);
  }

  // Plays the switch animation, rotates the cached cover bitmaps and notifies the listener.
  private void switchProgram(final OnAIProgramChangeListener.Direction paramDirection, final OnAIProgramChangeListener.Type paramType)
  {
    // UP needs a previous video and DOWN needs a next one. Without one, only a toast is shown: no
    // animation, no bitmap rotation and no listener call.
    if (paramDirection == OnAIProgramChangeListener.Direction.UP)
    {
      if (this.previousVideo == null)
      {
        LogUtils.d("Player/Ui/AIWatchPlayerOverlay", "startSwitchAnimation:mPreVideo==null");
        AppToast.makeText(this.mContext, R.string.aiwatch_firstvideo_tips, 0).show();
      }
      else
      {
        this.mediaController.hide();
        // Both bitmaps may be null if their fetches have not finished or have failed.
        this.animationContent.startSwitchAnimation(paramDirection, this.currentBitmap, this.previousBitmap, paramType);
        // Rotation for UP: with covers P, C and N, next becomes C, current becomes P, and previous
        // becomes null until setPreviousVideo fetches again. The video fields themselves stay
        // unchanged here.
        this.nextBitmap = this.currentBitmap;
        this.currentBitmap = this.previousBitmap;
        this.previousBitmap = null;

        // The start notification is sent right after the animation begins. The end notification
        // comes later, from the animation listener set in initOverlay2.
        if (this.aiProgramChangeListener != null)
          this.aiProgramChangeListener.OnAIProgramChangeStart(paramDirection, paramType);
      }
    }
    else
    {
      // DOWN comes both from the down key and from showCompleted.
      if (this.nextVideo == null)
      {
        LogUtils.d("Player/Ui/AIWatchPlayerOverlay", "startSwitchAnimation:mNextVideo==null");
        AppToast.makeText(this.mContext, this.mContext.getResources().getText(R.string.aiwatch_no_nextvideo_tips), 3000).show();
      }
      else
      {
        this.mediaController.hide();
        this.animationContent.startSwitchAnimation(paramDirection, this.currentBitmap, this.nextBitmap, paramType);
        // Rotation for DOWN: with covers P, C and N, previous becomes C, current becomes N, and
        // next becomes null until setNextVideo fetches again.
        this.previousBitmap = this.currentBitmap;
        this.currentBitmap = this.nextBitmap;
        this.nextBitmap = null;

        LogUtils.d("Player/Ui/AIWatchPlayerOverlay", "OnAIProgramChangeStart");
        if (this.aiProgramChangeListener != null)
          this.aiProgramChangeListener.OnAIProgramChangeStart(paramDirection, paramType);
      }
    }
  }

  /**
   * Returns the guide state of the first controller that is an AIWatchMediaControllerOverlay, or 0
   * if none is in the list.
   */
  private int getGuideState2()
  {
    for (AbsMediaController controller : mediaController.getMediaControllers())
      if ((controller instanceof AIWatchMediaControllerOverlay))
      {
        int i = ((AIWatchMediaControllerOverlay)controller).getGuideState();
        LogUtils.d("Player/Ui/AIWatchPlayerOverlay", "getGuideState=" + i);
        return i;
      }
    LogUtils.d("Player/Ui/AIWatchPlayerOverlay", "getGuideState=0");
    return 0;
  }

  /**
   * Shows the controller's buffering indicator when run. Only hideBuffering refers to it, through
   * removeCallbacks.
   */
  private class BufferingRunnable
    implements Runnable
  {
    private BufferingRunnable()
    {
    }

    public void run()
    {
      if (LogUtils.mIsDebug) {
        LogUtils.d("Player/Ui/AIWatchPlayerOverlay", "mPostShowBufferingRunnable.run()");
      }
      mediaController.showBuffering();
    }
  }

  /**
   * Delayed loading task; its message is set by showLoading(String, long) just before each post.
   */
  private class LoadingRunnable
    implements Runnable
  {
    private String mMessage;

    public LoadingRunnable()
    {
    }

    public void setMessage(String paramString)
    {
      this.mMessage = paramString;
    }

    public void run()
    {
      if (LogUtils.mIsDebug) {
        LogUtils.d("Player/Ui/AIWatchPlayerOverlay", "mPostLoadingRunnable.run()");
      }
      // Calls the one-argument showLoading, which shows the animation content's loading view at
      // once.
      AIWatchPlayerOverlay.this.showLoading(this.mMessage);
    }
  }
}
