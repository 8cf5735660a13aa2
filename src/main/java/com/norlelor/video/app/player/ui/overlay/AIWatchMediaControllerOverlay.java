/*
 * Drives a playback overlay for the AI-watch mode that shows the video name, a position/duration
 * time line, a buffering indicator, tips and a key guide, while reporting no seek bar and leaving
 * most seek and panel callbacks empty. Timed hiding all runs through one Handler: showing the info
 * or guide panel removes and re-posts two messages each, one that fades the background and one
 * that removes the views 300 ms later. Key events restart the info panel, shake the switch tips on
 * left or right, and let up, down or back dismiss the guide. Progress reaches the time text in two
 * steps: setMaxProgress stores the duration, and setProgress renders each position against it.
 * Whether the guide appears is decided on every showPlaying call from AIGuideShowHelper state and
 * a player preference.
 */
package com.norlelor.video.app.player.ui.overlay;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlelor.sdk.player.data.IVideo;
import com.norlelor.video.app.player.R;
import com.norlelor.video.app.player.aiwatch.AIGuideShowHelper;
import com.norlelor.video.app.player.ui.Tip.TipView;
import com.norlelor.video.app.player.ui.Tip.TipView2;
import com.norlelor.video.app.player.ui.widget.views.BufferingView;
import com.norlelor.video.app.player.ui.widget.views.EnhancedImageView;
import com.norlelor.video.app.player.ui.widget.views.EnhancedTextView;
import com.norlelor.video.app.player.ui.widget.views.SeekBarView;
import com.norlelor.video.app.player.utils.PlayerPreferences;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.utils.TypefaceManager;

public class AIWatchMediaControllerOverlay extends AbsAIWatchMediaControllerOverlay {
	   private String mLogTag = "Player/Ui/AIWatchMediaControllerOverlay";
	    protected Context mContext;
	    protected ViewGroup mRoot;
	   
	    private RelativeLayout mVideoInfoLayout;
	    private ImageView mTextBgView;
	    private EnhancedImageView mPlayLogoView;
	    private EnhancedTextView mVideoNameView;
	    private EnhancedTextView mPlayTimeView;
	    private LinearLayout mSwitchTipsLayout;

	    private boolean mBuffering;
	    protected BufferingView mBufferView;
	    private IVideo mVideo;

	    private LinearLayout mKeyDownGuideLayout;
	    private ImageView mGuideBgView;
	    private ImageView mGuideImage;
	    private TextView mGuideText;
	    /**
	     * Duration from the last setMaxProgress call. It stays 0 until then, which makes
	     * updateTimeText print the position alone.
	     */
	    private int mMaxProgress = 0;

	    private TipView mTipController;

	    public AIWatchMediaControllerOverlay(Context context) {
	        super(context);
	        // Assigned before initView2 because inflation and resource lookups there go through
	        // mContext.
	        mContext = context;
	        initView2();
	    }
	    public AIWatchMediaControllerOverlay(Context context, AttributeSet attrs) {
	        super(context, attrs);
	        mContext = context;
	        initView2();
		}
	    
	    /**
	     * Read from the constructor through initView2, so an override runs before its own class's
	     * fields are initialised and must not depend on them.
	     */
	    protected int getLayoutId() {
	        return R.layout.player_layout_control_aiwatch;
	    }
	    
	    private void initView2() {
	        if (LogUtils.mIsDebug) {
	            LogUtils.d(mLogTag, "initView()"); 
	        }

	        // With a non-null root the inflater attaches the layout to this view and returns that
	        // root, so mRoot is this overlay and findViewById on either finds the same children.
	        mRoot = (ViewGroup) ((LayoutInflater) mContext
	                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
	                getLayoutId(), this);

	        mVideoInfoLayout = (RelativeLayout) findViewById(R.id.lay_video_info);
	        mTextBgView = (ImageView) mRoot.findViewById(R.id.text_bg_id);
	        mPlayLogoView = (EnhancedImageView) mRoot.findViewById(R.id.play_logo);
	        mVideoNameView = (EnhancedTextView) mRoot.findViewById(R.id.video_name);
	        mPlayTimeView = (EnhancedTextView) mRoot.findViewById(R.id.video_play_time);
	        mSwitchTipsLayout = (LinearLayout) mRoot.findViewById(R.id.lay_switch_tips);
	        mBufferView = (BufferingView) mRoot.findViewById(R.id.playbuffering);

	        mKeyDownGuideLayout = (LinearLayout) mRoot.findViewById(R.id.lay_keydown_guide);
	        mGuideBgView = (ImageView) mRoot.findViewById(R.id.guide_bg_id);
	        mGuideText = (TextView) mRoot.findViewById(R.id.txt_guide);
	        // The resource is flattened to a plain string and then parsed as HTML, so markup
	        // written into the string is shown as styling in the guide text.
	        mGuideText.setText(Html.fromHtml(mContext.getResources().getText(R.string.aiwatch_guide_txt_tips).toString()));
	        mGuideImage = (ImageView) mRoot.findViewById(R.id.image_guide);
	        
	        //set tip view2
	        mTipController = new TipView2(mContext, mRoot);

	        // When no title typeface is available, the name keeps the typeface set by the layout.
	        Typeface typeFace = TypefaceManager.getInstance().getTitleTypeface();
	        if (typeFace != null) {
	            mVideoNameView.setTypeface(typeFace);
	        }
	    }
	    /**
	     * Falls back to the TV name when the short name is empty. For example, shortName "" and
	     * tvName "Episode 3" shows "Episode 3". With no video set, the name view keeps its
	     * previous text.
	     */
	    private void updateVideoInfo2() {
	        if (LogUtils.mIsDebug) {
	            LogUtils.d(mLogTag, "updateVideoInfo()");
	        }

	        
	        if (mVideo != null) {
	            String shortName = mVideo.getShortName();
	            String tvName = mVideo.getTvName();

	            if (StringUtils.isEmpty(shortName)) {
	                shortName = tvName;
	            }

	            if (LogUtils.mIsDebug) {
	                LogUtils.d(mLogTag, "updateVideoInfo(" + shortName + ")");
	            }
	            mVideoNameView.setText(shortName);
	        }

	    }
	    
	    /**
	     * A duration of 0 means no maximum is known, so only the position is printed; otherwise
	     * the text is "position/duration" through stringForTime.
	     */
	    private void updateTimeText(int postition, int duration) {
	        if (duration != 0) {
	        	mPlayTimeView.setText(StringUtils.stringForTime(postition) + "/" + StringUtils.stringForTime(duration));
	        } else {
	        	mPlayTimeView.setText(StringUtils.stringForTime(postition));
	        }
	    }
	    
	    
	    
	    @Override
	    public void showTip(final TipInfo tipInfo) {
	        if (LogUtils.mIsDebug) {
	            LogUtils.d(mLogTag, "showTip(" + tipInfo.getContent() + ")");
	        }

	        // When debug logging is on, tipInfo must be non-null because its content is read for
	        // the log line first.
	        mTipController.setTip(tipInfo);
	     }
	    @Override
	    public void hideTip() {
	        if (LogUtils.mIsDebug) {
	            LogUtils.d(mLogTag, "hideTip()");
	        }
	         mTipController.setTipVisible(false, true);
	    }
	    
	    
	    /**
	     * Each call refreshes the name from the current video, restarts the info panel timers and
	     * re-evaluates the guide rule. The buffering view is hidden here without touching
	     * mBuffering.
	     */
	    @Override
        public void showPlaying(boolean useAdStyle)
        {
        	 LogUtils.d(mLogTag, "showPlaying("+useAdStyle +")"); 

        	updateVideoInfo2();
            showInfoPanel();
            if (shouldShowGuide()) {
            	showGuidePanel();
            } else {
            	hideViews(mKeyDownGuideLayout);
            }
            hideViews(mBufferView);
        }
	    
	    @Override
        public void showAdPlaying(int orientation)
        {
        
        }

	    @Override
	    public void hide() {
	        if (LogUtils.mIsDebug) {
	            LogUtils.d(mLogTag, "hide()");
	        }

	        // Clearing all four pending fades stops a queued message from later animating or
	        // hiding views after this explicit hide.
	        mHandler.removeMessages(FADE_OUT_INFO);
	        mHandler.removeMessages(FADE_OUT_INFO2);
	        mHandler.removeMessages(FADE_OUT_GUIDE);
	        mHandler.removeMessages(FADE_OUT_GUIDE2);

	        hideViews(mTextBgView, mVideoInfoLayout, mKeyDownGuideLayout, mGuideBgView, mBufferView);
	        mTipController.setTipVisible(false, true);
	    }

	    @Override
	    public void showBuffering() {
	        if (LogUtils.mIsDebug) {
	            LogUtils.d(mLogTag, "showBuffering() mBuffering=" + mBuffering);
	        }

	        mBuffering = true;
	        showViews(mBufferView);
	    }

	    @Override
	    public void hideBuffering() {
	        if (LogUtils.mIsDebug) {
	            LogUtils.d(mLogTag, "hideBuffering() mBuffering=" + mBuffering);
	        }

	        hideViews(mBufferView);
	        mBuffering = false;
	    }

	    @Override
	    public void setBufferPercent(int percent) {
	        if (LogUtils.mIsDebug) {
	            LogUtils.d(mLogTag, "setBufferPercent(" + percent + ")");
	        }

	        mBufferView.setBufferPercent(percent);
	    }

	    @Override
	    public void setNetSpeed(long speed) {
	        if (LogUtils.mIsDebug) {
	            LogUtils.d(mLogTag, "setNetSpeed(" + speed + ")");
	        }
	        mBufferView.setNetSpeed(speed);
	    }

	    @Override
	    public boolean dispatchKeyEvent(KeyEvent event) {
	        if (LogUtils.mIsDebug) {
	            LogUtils.d(mLogTag, "dispatchKeyEvent(" + event + ")");
	        }
	        // Stays false for menu, volume and any unlisted key, so those events are left for the
	        // caller to handle.
	        boolean consumed = false;
	        // The event action is not checked, so each branch runs for both the down and the up
	        // event of a single press.
	        switch (event.getKeyCode()) {
	            case KeyEvent.KEYCODE_MENU:
	                showInfoPanel();
	                break;
	            case KeyEvent.KEYCODE_VOLUME_DOWN:
	            case KeyEvent.KEYCODE_VOLUME_UP:
	            case KeyEvent.KEYCODE_VOLUME_MUTE:
	            	 if (LogUtils.mIsDebug) {
	            	    LogUtils.e(mLogTag, "volume is invalid"); 
	            	 }
	                break;
	            case KeyEvent.KEYCODE_DPAD_LEFT:
	            case KeyEvent.KEYCODE_DPAD_RIGHT:
	                showInfoPanel();
	                // The keyframes 0, 15, -15, 10, -10, 5, -5, 0 give a shake that shrinks over
	                // 700 ms and ends back at offset 0, so the tips return to their layout
	                // position.
	                animateTranslationY(mSwitchTipsLayout, 700, new AccelerateInterpolator(),
	                        0, 15, -15, 10, -10, 5, -5, 0);
	                consumed = true;
	                break;
	            case KeyEvent.KEYCODE_DPAD_CENTER:
	            case KeyEvent.KEYCODE_ENTER:
	                showInfoPanel();
	                consumed = true;
	                break;
	            case KeyEvent.KEYCODE_DPAD_DOWN:
	            case KeyEvent.KEYCODE_DPAD_UP:
	            	LogUtils.d(mLogTag, "KEYCODE_DPAD_DOWN(" + event + ")");
	                // Up and down are consumed even when no guide is showing, so they never reach
	                // other handlers.
	                if (mKeyDownGuideLayout.isShown()) {
	                    hideViews(mKeyDownGuideLayout, mGuideBgView);
	                }
	                consumed = true;
	                break;
	            //handle back key for guide tip dismiss
	            case KeyEvent.KEYCODE_BACK:
	            	// Back is consumed only when it actually dismissed the guide; with no guide
	            	// showing it passes through.
	            	if (mKeyDownGuideLayout.isShown()) {
		                hideViews(mKeyDownGuideLayout, mGuideBgView);
		                consumed = true;
		            }
	                break;
	        }

	        return consumed;
	    }

	    @Override
	    public void switchScreen(boolean isFullScreen, float zoomRatio) {
	        if (LogUtils.mIsDebug) {
	            LogUtils.d(mLogTag, "switchScreen(isFullScreen=" + isFullScreen + ", zoomratio=" + zoomRatio);
	        }

	        // The buffering view and the tip are both rescaled on every switch. Leaving full
	        // screen additionally hides the tip below.
	        mBufferView.switchScreen(isFullScreen, zoomRatio);
	        mTipController.setTipScale(isFullScreen, zoomRatio);

	        if (!isFullScreen) {
	        	mTipController.setTipVisible(false, true);
	        }
	    }


	    
	    /**
	     * Null entries are skipped. hideViews below uses GONE, so hidden views also give up their
	     * layout space.
	     */
	    private void showViews(View... views) {
	        for (View view : views) {
	            if (view != null) {
	                view.setVisibility(View.VISIBLE);
	            }
	        }
	    }

	    private void hideViews(View... views) {
	        for (View view : views) {
	            if (view != null) {
	                view.setVisibility(View.GONE);
	            }
	        }
	    }


		@Override
		public boolean showSeekBar() {
			return false;
		}

		@Override
		public void setMaxProgress(int pro,int seekPro) {
			
			LogUtils.e(mLogTag,"setMaxProgress="+pro+"; maxSeekableProgress="+seekPro);
			// Only the first value is kept, as the duration for the time text; the seekable
			// maximum is just logged.
			mMaxProgress=pro;
			
		}
		
		@Override
		public void setHeadAndTailProgress(int head, int tail) {
			
		}
		@Override
		public void setProgress(int pro, boolean smoothScroll) {
			LogUtils.d(mLogTag,"setProgress;progress="+pro+"; show="+smoothScroll);
			// Each progress update redraws the time text against the stored duration. The
			// smoothScroll flag only appears in the log.
			updateTimeText(pro,mMaxProgress );
		}
		@Override
		public void setSecondaryProgress(int percent) {
			
		}
		@Override
		public void showPaused(final boolean showIcon) {
			
		}
		@Override
		public void showPanel(int verion) {
			
		}
		@Override
		public void setSubtitle(String subtitle) {
			
		}
		@Override
		public int getProgress() {
			return 0;
		}
		
		@Override
		public void setVideo(final IVideo v) {
			if (LogUtils.mIsDebug) {
				LogUtils.d(mLogTag,"setVideo="+v);
			}
			// Only stored here; the displayed name changes on the next showPlaying through
			// updateVideoInfo2.
			mVideo=v;
		}
		@Override
		public void showMiddleAdEnd() {
			
		}
		@Override
		public void setSeekViewUrl(String Url) {
			
		}
		@Override
		public void setSeekPreViewListener(SeekPreviewListener previewListener) {
			
		}
		@Override
		public SeekBarView getSeekBarView() {
			return null;
		}
		
		@Override
		public void hideGuideTip() {
			
		}
		
		@Override
		public void setThreeDimensional(boolean is3Dimensional,
				boolean isClearMode) {
	        if (LogUtils.mIsDebug) {
	            LogUtils.d(mLogTag, "setThreeDimensional(" + is3Dimensional + ")");
	        }

	        // Only the name view switches to the 3D mode; the clear-mode flag is not applied by
	        // this overlay.
	        mVideoNameView.setThreeDimensional(is3Dimensional);
		}
		
		@Override
        public void onPlayRateSupported(int current, boolean canDown, boolean canUp)
        {}
		
		/**
		 * The info panel lasts 5000 ms, and its background fade starts at 4700 ms so the 300 ms
		 * animation finishes just as the views are removed. The guide timers follow the same plan
		 * with 10000 and 9700 ms.
		 */
		private static final long MSG_DELAY_INFO = 5000;
	    private static final long MSG_DELAY_INFO_2 = 4700;
	    private static final long MSG_DELAY_GUIDE = 10000;
	    private static final long MSG_DELAY_GUIDE_2 = 9700;
	    
	    /**
	     * Removing pending messages before posting again restarts both timers, so each key press
	     * keeps the info panel up for another 5 s. The fade-in runs from transparent only when the
	     * background is not already showing, so repeated presses do not flash it from transparent;
	     * a background that is fading out is brought back from its current alpha.
	     */
	    private void showInfoPanel() {
	        mHandler.removeMessages(FADE_OUT_INFO);
	        showViews(mVideoInfoLayout);
	        mHandler.sendEmptyMessageDelayed(FADE_OUT_INFO, MSG_DELAY_INFO);

	        mHandler.removeMessages(FADE_OUT_INFO2);
	        if (!mTextBgView.isShown()) {
	            showViews(mTextBgView);
	            animateAlpha(mTextBgView, 300, 0f, 1f);
	        } else if (mTextBgView.getAlpha() < 1f) {
	            if (mInfoBgFadeOut != null) {
	                mInfoBgFadeOut.cancel();
	            }
	            animateAlpha(mTextBgView, 300, mTextBgView.getAlpha(), 1f);
	        }
	        // Posted after the alpha handling so that a fade scheduled by an earlier call cannot
	        // start before the restarted panel time runs out.
	        mHandler.sendEmptyMessageDelayed(FADE_OUT_INFO2, MSG_DELAY_INFO_2);
	    }

	    /**
	     * Restarts the guide's timers the same way showInfoPanel does, but the background fades in
	     * only when it is not already showing.
	     */
	    private void showGuidePanel() {
	        mHandler.removeMessages(FADE_OUT_GUIDE);
	        showViews(mKeyDownGuideLayout, mGuideText);
	      	playGuideBounce(mKeyDownGuideLayout, MSG_DELAY_GUIDE);
	        mHandler.sendEmptyMessageDelayed(FADE_OUT_GUIDE, MSG_DELAY_GUIDE);

	        mHandler.removeMessages(FADE_OUT_GUIDE2);
	        if (!mGuideBgView.isShown()) {
	            showViews(mGuideBgView);
	            animateAlpha(mGuideBgView, 300, 0f, 1f);
	        }
	        mHandler.sendEmptyMessageDelayed(FADE_OUT_GUIDE2, MSG_DELAY_GUIDE_2);
	    }

	    /**
	     * The four codes must stay distinct because removeMessages clears pending messages by this
	     * value, and each show method cancels just its own pair.
	     */
	    private static final int FADE_OUT_INFO = 1;
	    private static final int FADE_OUT_INFO2 = 3;
	    private static final int FADE_OUT_GUIDE = 2;
	    private static final int FADE_OUT_GUIDE2 = 4;
	    /**
	     * Kept so showInfoPanel can cancel a running background fade before fading the view back
	     * up from its current alpha.
	     */
	    private ObjectAnimator mInfoBgFadeOut;
	    @SuppressLint("HandlerLeak")
		private Handler mHandler = new Handler() {
	        @Override
	        public void handleMessage(Message msg) {
	            if (LogUtils.mIsDebug) {
	                LogUtils.d(mLogTag, "handleMessage(" + msg + ")");
	            }
	            switch (msg.what) {
	                case FADE_OUT_INFO:
	                    // Hides the views but leaves the background's alpha wherever the fade left
	                    // it; showInfoPanel restarts the fade-in from 0 once the view is no longer
	                    // shown.
	                    hideViews(mTextBgView, mVideoInfoLayout);
	                    mHandler.removeMessages(FADE_OUT_INFO);
	                    break;
	                case FADE_OUT_INFO2:
	                    // Starts at 1 regardless of the current alpha, and the animator is stored
	                    // so a new key press can cancel it.
	                    mInfoBgFadeOut = ObjectAnimator.ofFloat(mTextBgView, "alpha", 1f, 0f);
	                    mInfoBgFadeOut.setDuration(300);
	                    mInfoBgFadeOut.start();
	                    break;
	                case FADE_OUT_GUIDE:
	                    hideViews(mGuideBgView, mKeyDownGuideLayout);
	                    mHandler.removeMessages(FADE_OUT_GUIDE);
	                    break;
	                case FADE_OUT_GUIDE2:
	                    // This fade is not stored, so nothing can cancel it; FADE_OUT_GUIDE
	                    // removes the views when it ends.
	                    animateAlpha(mGuideBgView, 300, 1f, 0f);
	                    break;
	            }
	        }
	    };

	    /**
	     * The values are keyframes for the TranslationY property. With a null interpolator the
	     * animator's default is used.
	     */
	    private void animateTranslationY(View v, long time, Interpolator interpolator, float... values) {
	        ObjectAnimator anim = ObjectAnimator.ofFloat(v, "TranslationY", values);
	        anim.setDuration(time);
	        if (interpolator != null) {
	            anim.setInterpolator(interpolator);
	        }
	        anim.start();
	    }

	    /**
	     * Rises from 20 to -10 while fading in (1000 ms), swings -10 → 10 → -10 eight times
	     * (repeat count 7, so 8 × 1000 ms), then drops to 20 while fading out (1000 ms). That
	     * totals 10000 ms, equal to MSG_DELAY_GUIDE, so the layout is already transparent when
	     * FADE_OUT_GUIDE removes it.
	     */
	    private void playGuideBounce(View v, long time) { 
	        ObjectAnimator anim20 = ObjectAnimator.ofFloat(v, "TranslationY", 20f, -10f);
	        anim20.setDuration(1000);
	       
	        ObjectAnimator bounceDown = ObjectAnimator.ofFloat(v, "TranslationY", -10f, 10f, -10f);
	        bounceDown.setRepeatCount(7);
	        bounceDown.setDuration(1000);
	      
	        ObjectAnimator down = ObjectAnimator.ofFloat(v, "TranslationY", -10f, 20f);
	        down.setDuration(1000);
	        
	        ObjectAnimator alphaIn = ObjectAnimator.ofFloat(v, "alpha", 0f, 1f);
	        alphaIn.setDuration(1000); 
	        
	        ObjectAnimator alphaOut1 = ObjectAnimator.ofFloat(v, "alpha", 1f, 0f);
	        alphaOut1.setDuration(1000);
	        
	        AnimatorSet animSetXY = new AnimatorSet();
	        animSetXY.play(anim20).with(alphaIn);
	        animSetXY.play(anim20).before(bounceDown);
	        animSetXY.play(down).with(alphaOut1);
	        animSetXY.play(down).after(bounceDown);
	        animSetXY.start();
	    }

	    /**
	     * The first value is applied when the animation starts, so the view jumps to that alpha
	     * before moving toward the last value.
	     */
	    private void animateAlpha(View v, long time, float... values) {
	        ObjectAnimator anim = ObjectAnimator.ofFloat(v, "alpha", values);
	        anim.setDuration(time);
	        anim.start();
	    }
	    
	    /**
	     * True only when isFirstEnterAIWatch and isFirstAIWatchVideo both hold and the enter count is
	     * 1 to 4. For example, a count of 5 gives false.
	     */
	    private boolean isAiWatchAvailable() {
	        boolean firstEnterMovie = AIGuideShowHelper.isFirstEnterAIWatch(mContext);
	        int enter2Times = Integer.valueOf(AIGuideShowHelper.getEnterAppTimes(mContext));
	        boolean playVideoInMovie = AIGuideShowHelper.isFirstAIWatchVideo(mContext);
	        
	        return firstEnterMovie && playVideoInMovie && enter2Times >= 1 && enter2Times <= 4;
	    }
	    
	    /**
	     * On top of the availability check, a count of 1 also needs the AI-watch guide preference.
	     * For example, count 1 with the preference off gives false, while count 3 gives true
	     * without reading it.
	     */
	    private boolean shouldShowGuide() {
	        if (isAiWatchAvailable()) {
		        int enterTime = Integer.valueOf(AIGuideShowHelper.getEnterAppTimes(mContext));
		        boolean isAiWatchShowGuide = new PlayerPreferences().isAIWatchShowGuide();
	            LogUtils.d(mLogTag, "isAIWatchShowGuide:" + isAiWatchShowGuide + "; time:" + enterTime);
		        return (enterTime == 1 && isAiWatchShowGuide) || (enterTime >= 2 && enterTime <= 4);
	        }
	        return false;
	    }
	    
	    /**
	     * Reports 2 while the guide layout is on screen and 0 otherwise. isShown also needs every
	     * ancestor to be visible, so a hidden overlay reports 0.
	     */
	    public int getGuideState() {
	      return mKeyDownGuideLayout.isShown() ? 2 : 0;
	    }

}
