/*
 * The chase-video window as a single shared view object. Callers set the root view, context, home
 * data and presenter, then call initView. initView inflates the layout into the root, pins D-pad
 * focus on the window and drives the presenter through attachView, onInit and onStart. Once
 * registerListener has run, keys arrive through KeyEventDispatcher. Back, a second press in the
 * same direction or the home key asks the presenter to exit, and a first directional press shakes
 * the window. show and the handled keys post pingbacks. hide drops the outer layout reference.
 */
package com.norlelor.video.app.epg.home.chasevideo;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlelor.video.albumlist4.utils.AnimationUtils;
import com.norlelor.video.app.epg.R;
import com.norlelor.video.app.epg.home.view.HomeChaseHolder;
import com.norlelor.video.app.epg.home.component.keyevent.KeyEventDispatcher;
import com.norlelor.video.app.epg.home.component.keyevent.KeyEventListener;
import com.norlelor.video.app.epg.home.data.pingback.PingbackBuilder;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.pingback.HomePingbackType;
import com.norlelor.video.lib.share.utils.ResUtils;
import com.norlelor.video.widget.util.HomeMonitorHelper;

public class ChaseVideoView implements KeyEventListener, ChaseVideoContract.View {
    private static String TAG = "ChaseVideoView";
    private RelativeLayout mChaseLayout;
    private FrameLayout mChasingVideoLayout;
    private FrameLayout mPlayLayout;
    private ImageView mPercentImage;
    private ImageView mImage;
    private ImageView mBgImage;
    private TextView mTitle;
    private TextView mDesc;
    private ImageView mFlashy;
    private TextView mFullscreenHint;
    private Animation mExitAnim;
    private Animation mEnterAnim;
    /**
     * Must be a FrameLayout, because initView casts it to one as the inflation parent.
     */
    private View mRootView;
    private Context mContext;
    private HomeChaseHolder mHomeData;
    private ChaseVideoContract.Presenter mPresenter;
    /**
     * Created on the first getInstance call and returned to every later caller.
     */
    private static ChaseVideoView sInstance;

    /**
     * Animation-clock times of the last horizontal and vertical shake, used to allow at most one
     * shake per axis every 500 ms.
     */
    private long mLastShakeX = 0L;
    private long mLastShakeY = 0L;

    /**
     * One counter per direction, reset only when that same direction reaches 2. Left then right
     * therefore shakes twice and does not exit, while left then left exits and resets the left
     * count to 0.
     */
    private int mUpCount = 0;
    private int mLeftCount = 0;
    private int mDownCount = 0;
    private int mRightCount = 0;

    /**
     * Guards startHomeMonitor so only one home monitor exists until release clears the flag.
     */
    private boolean mMonitorStarted = false;
    /**
     * Set by show and not reset by hide; shakes are skipped until the window has been shown.
     */
    private boolean mHasShown = false;
    private HomeMonitorHelper mHomeMonitor;

    public ChaseVideoView() {
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, "create ChaseVideoView");
        }
    }

    @Override
    public ImageView getImageView() {
        return this.mImage;
    }

    public static ChaseVideoView getInstance() {
        if (sInstance == null) {
            sInstance = new ChaseVideoView();
        }
        return sInstance;
    }

    public void setRootView(View rootView) {
        this.mRootView = rootView;
    }

    public void setContext(Context context) {
        this.mContext = context;
    }

    public void setHomeData(HomeChaseHolder data) {
        this.mHomeData = data;
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    @Override
    public HomeChaseHolder getHomeData() {
        return mHomeData;
    }

    public void setPresenter(ChaseVideoContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    /**
     * Inflation, view lookup, animation loading and the home monitor need a context. lockFocus and
     * the presenter calls then run in attachView, onInit, onStart order, so the presenter has the
     * view before it initialises.
     */
    public void initView() {
        if (mContext != null) {
            // Passing true attaches the inflated layout directly to mRootView, and every
            // findViewById below searches under that root.
            LayoutInflater.from(mContext).inflate(R.layout.epg_layout_chasing_video_view, (FrameLayout) mRootView, true);
            mChaseLayout = (RelativeLayout) mRootView.findViewById(R.id.epg_layout_chase_view);
            mChasingVideoLayout = (FrameLayout) mRootView.findViewById(R.id.layout_chasing_video_view);
            mPlayLayout = (FrameLayout) mRootView.findViewById(R.id.layout_chasing_video_play_view);
            mPercentImage = (ImageView) mRootView.findViewById(R.id.img_chase_video_percent_view);
            mTitle = (TextView) mRootView.findViewById(R.id.txt_chase_video_title);
            mDesc = (TextView) mRootView.findViewById(R.id.txt_chase_video_desc);
            mFlashy = (ImageView) mRootView.findViewById(R.id.chase_video_flashy);
            mImage = (ImageView) mRootView.findViewById(R.id.img_chase_video_image);
            mFullscreenHint = (TextView) mRootView.findViewById(R.id.txt_chase_video_fullscreen_hint);
            mBgImage = (ImageView) mRootView.findViewById(R.id.text_bg_id);
            mEnterAnim = AnimationUtils.loadAnimation(mContext, R.anim.epg_chase_view_enter_anim);
            mExitAnim = AnimationUtils.loadAnimation(mContext, R.anim.epg_chase_view_exit_anim);
            startHomeMonitor();
        }
        lockFocus();
        mPresenter.attachView(this);
        mPresenter.onInit();
        mPresenter.onStart();
    }

    @Override
    public void release() {
        // Locks the same monitor as the synchronized startHomeMonitor, so starting and releasing
        // the monitor cannot interleave.
        synchronized (this) {

            if (mHomeMonitor != null) {
                mHomeMonitor.onDestory();
            }
            mHomeMonitor = null;
            // Clearing the flag lets a later initView create a fresh monitor.
            mMonitorStarted = false;
        }
    }

    @Override
    public void registerListener() {
        KeyEventDispatcher.getInstance().register(this);
    }

    @Override
    public void unregisterListener() {
        if (KeyEventDispatcher.getInstance().isRegistered(this)) {
            KeyEventDispatcher.getInstance().unregister(this);
        }
    }

    /**
     * Each D-pad direction points back at the layout itself, so focus cannot leave it; directional
     * presses are handled in dispatchKeyEvent instead.
     */
    public void lockFocus() {
        mChaseLayout.setNextFocusDownId(mChaseLayout.getId());
        mChaseLayout.setNextFocusRightId(mChaseLayout.getId());
        mChaseLayout.setNextFocusLeftId(mChaseLayout.getId());
        mChaseLayout.setNextFocusUpId(mChaseLayout.getId());
    }

    public void shakeHorizontal() {
        long current = android.view.animation.AnimationUtils.currentAnimationTimeMillis();
        long delX = 500L;
        long shakeTime = current - mLastShakeX;
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, "mChaseVideoHasShown:" + mHasShown);
        }
        // Example: after show, the first left press has mLastShakeX 0, so it shakes. A press 300
        // ms after that gives 300 > 500 false and no shake.
        if ((mHasShown) && (shakeTime > delX)) {
            if (LogUtils.mIsDebug) {
                LogUtils.d(TAG, "setNextFocusAnimX()");
            }
            Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.share_shake);
            mChaseLayout.startAnimation(anim);
            // The clock is read again after the animation starts, and that later time becomes the
            // throttle base.
            mLastShakeX = android.view.animation.AnimationUtils.currentAnimationTimeMillis();
        }
    }

    public void shakeVertical() {
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, "setNextFocusAnim() + mChaseVideoHasShown:" + mHasShown);
        }
        long current = android.view.animation.AnimationUtils.currentAnimationTimeMillis();
        long delY = 500L;
        long shakeTime = current - mLastShakeY;
        if ((mHasShown) && (shakeTime > delY)) {
            if (LogUtils.mIsDebug) {
                LogUtils.d(TAG, "setNextFocusAnimY()");
            }
            Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.share_shake_y);
            mChaseLayout.startAnimation(anim);
            mLastShakeY = android.view.animation.AnimationUtils.currentAnimationTimeMillis();
        }
    }

    @Override
    public void show() {
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, "showChaseView()");
        }
        // Once hide has nulled mChaseLayout, show does nothing and posts no pingback.
        if (mChaseLayout != null) {
            if (mChaseLayout.getVisibility() != View.VISIBLE) {
                mChaseLayout.setVisibility(View.VISIBLE);
            }
            if (mChasingVideoLayout != null) {
                if (mChasingVideoLayout.getVisibility() != View.VISIBLE) {
                    mChasingVideoLayout.setVisibility(View.VISIBLE);
                }
                if ((mImage != null) && (mImage.getVisibility() != View.VISIBLE)) {
                    mImage.setVisibility(View.VISIBLE);
                }
                if ((mBgImage != null) && (mBgImage.getVisibility() != View.VISIBLE)) {
                    mBgImage.setVisibility(View.VISIBLE);
                }
                if ((mTitle != null) && (mTitle.getVisibility() != View.VISIBLE)) {
                    mTitle.setVisibility(View.VISIBLE);
                }
                if ((mDesc != null) && (mDesc.getVisibility() != View.VISIBLE)) {
                    mDesc.setVisibility(View.VISIBLE);
                }
                if ((mFlashy != null) && (mFlashy.getVisibility() != View.VISIBLE)) {
                    mFlashy.setVisibility(View.VISIBLE);
                }
            }
            // Focus is taken before the enter animation and bringToFront, so key events reach the
            // window as it appears. The shown flag and the show pingback follow.
            mChaseLayout.requestFocus();
            mChaseLayout.startAnimation(mEnterAnim);
            mChaseLayout.bringToFront();
            mHasShown = true;
            sendShowPingback();
        }
    }

    public boolean isShowing() {
        boolean isShow = false;
        // Visibility is judged by the inner video layout, not the outer mChaseLayout.
        if ((mChasingVideoLayout != null) && (mChasingVideoLayout.getVisibility() == View.VISIBLE)) {
            isShow = true;
            if (LogUtils.mIsDebug) {
                LogUtils.d(TAG, "isChaseVideoViewShowing true");
            }
        } else if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, "isChaseVideoViewShowing false");
        }
        return isShow;
    }

    /**
     * hide
     */
    @Override
    public void hide() {
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, "hideChaseView()");
        }
        if (mChaseLayout != null) {
            mChaseLayout.setVisibility(View.GONE);
            if (mChasingVideoLayout != null) {
                mChasingVideoLayout.setVisibility(View.GONE);
            }
            // After this, show, getRootLayout and the listener setters see null and do nothing or
            // return null.
            mChaseLayout = null;
        }
    }

    @Override
    public FrameLayout getPlayContainer() {
        return mPlayLayout;
    }

    @Override
    public TextView getFullscreenHint() {
        return mFullscreenHint;
    }

    @Override
    public RelativeLayout getRootLayout() {
        return mChaseLayout;
    }

    @Override
    public void setTitle(String title) {
        if (mTitle != null) {
            mTitle.setText(title);
        }
    }

    @Override
    public void setDesc(String desc) {
        if (mDesc != null) {
            mDesc.setText(desc);
        }
    }

    @Override
    public void setPercent(float percent) {
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, "setChaseVideoPercent(), percent:" + percent);
        }
        Drawable drawable = ResUtils.getDrawable2(R.drawable.share_longhistorypercentimage);
        if (mPercentImage != null) {
            // The parent's layout-param width is taken as the full bar width.
            ViewGroup.LayoutParams params = ((View) mPercentImage.getParent()).getLayoutParams();
            if (LogUtils.mIsDebug) {
                LogUtils.d(TAG, "params.width1 : " + params.width);
            }
            int dimenHide = ResUtils.getDimen(R.dimen.dimen_13dp);
            // percent is on a 0–100 scale; 0 leaves the dimenHide minimum and 100 fills the
            // parent. Example: parent 400 px, dimenHide 20 px, percent 50 gives (380 × 50 / 100) +
            // 20 = 210.
            int width = (int)((params.width - dimenHide) * percent / 100.0F + dimenHide);
            if (LogUtils.mIsDebug) {
                LogUtils.d(TAG, "params.width2 : " + width);
            }
            ViewGroup.LayoutParams lp = mPercentImage.getLayoutParams();
            // The new width is written straight into the existing layout params object.
            lp.width = width;
            mPercentImage.setImageDrawable(drawable);
        }
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        if (mChaseLayout != null) {
            mChaseLayout.setOnClickListener(listener);
        }
    }

    @Override
    public Animation getEnterAnim() {
        return mEnterAnim;
    }

    @Override
    public Animation getExitAnim() {
        return mExitAnim;
    }

    @Override
    public void setAnimationListener(Animation anim, Animation.AnimationListener listener) {
        if (anim != null) {
            anim.setAnimationListener(listener);
        }
    }

    @Override
    public void setOnFocusChangeListener(View.OnFocusChangeListener listener) {
        if (mChaseLayout != null) {
            mChaseLayout.setOnFocusChangeListener(listener);
        }
    }

    @Override
    public TextView getTitleView() {
        return mTitle;
    }

    @Override
    public TextView getDescView() {
        return mDesc;
    }

    /**
     * The home key exits through the presenter in the same way as back, but it sends no click
     * pingback.
     */
    HomeMonitorHelper.OnHomePressedListener mHomePressedListener = new HomeMonitorHelper.OnHomePressedListener() {
        @Override
        public void onHomePressed() {
            if (LogUtils.mIsDebug) {
                LogUtils.d(ChaseVideoView.TAG, "onHomePressed()");
            }
            if (mPresenter != null) {
                mPresenter.onExit();
            }
        }
    };

    /**
     * Only MENU returns true, so it is the only key reported as consumed to KeyEventDispatcher;
     * every other key returns false.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean handled = false;
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, "event.getKeyCode():" + event.getAction() + ", event.getKeyCode():" + event.getKeyCode());
        }
        // 0 is KeyEvent.ACTION_DOWN; key-up events fall through and return false.
        if (event.getAction() == 0) {
            switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_MENU:
                handled = true;
                break;
            case KeyEvent.KEYCODE_BACK:
                if (mPresenter != null) {
                    mPresenter.onExit();
                }
                // The pingback is sent after onExit, including when there is no presenter.
                sendClickPingback("back");
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                mLeftCount++;
                if (mLeftCount < 2) {
                    shakeHorizontal();
                } else {
                    if (mPresenter != null) {
                        mPresenter.onExit();
                    }
                    mLeftCount = 0;
                }
                sendClickPingback("left");
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                mRightCount++;
                if (mRightCount < 2) {
                    shakeHorizontal();
                } else {
                    if (mPresenter != null) {
                        mPresenter.onExit();
                    }
                    mRightCount = 0;
                }
                sendClickPingback("right");
                break;
            case KeyEvent.KEYCODE_DPAD_UP:
                mUpCount++;
                if (mUpCount < 2) {
                    shakeVertical();
                } else {
                    if (mPresenter != null) {
                        mPresenter.onExit();
                    }
                    mUpCount = 0;
                }
                sendClickPingback("up");
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                mDownCount++;
                if (mDownCount < 2) {
                    shakeVertical();
                } else {
                    if (mPresenter != null) {
                        mPresenter.onExit();
                    }
                    mDownCount = 0;
                }
                sendClickPingback("down");
                break;
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_DPAD_CENTER:
                sendClickPingback("ok");
                break;
            default:
                if (LogUtils.mIsDebug) {
                    LogUtils.d(TAG, "event.getKeyCode():" + event.getKeyCode());
                }
                break;
            }
        }
        return handled;
    }

    /**
     * Posted on every successful show, tagged with the his_window block plus the builder's common
     * parameters.
     */
    private void sendShowPingback() {
        PingbackBuilder.getInstance().createPingback(HomePingbackType.ShowPingback.CHASE_VIDEO_WINDOW_SHOW_PINGBACK)
            .addItem("qtcurl", "his_window")
            .addItem("block", "his_window")
            .addCommonParams()
            .post();
    }

    /**
     * rseat carries the key name passed in: back, left, right, up, down or ok.
     */
    private void sendClickPingback(String btn) {
        PingbackBuilder.getInstance().createPingback(HomePingbackType.ClickPingback.CHASE_VIDEO_WINDOW_CLICK_PINGBACK)
            .addItem("rpage", "his_window")
            .addItem("block", "his_window")
            .addItem("rseat", btn)
            .addCommonParams()
            .post();
    }

    /**
     * Synchronized with release, and it creates a monitor only when none is started, so repeated
     * initView calls do not stack home monitors.
     */
    private synchronized void startHomeMonitor() {
        if (!mMonitorStarted) {
            mHomeMonitor = new HomeMonitorHelper(mHomePressedListener, mContext);
            mMonitorStarted = true;
        }
    }
}
