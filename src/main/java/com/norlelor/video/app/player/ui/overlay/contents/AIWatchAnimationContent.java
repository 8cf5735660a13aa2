/*
 * Shows a full-size overlay that slides between two frame images when the AI-watch program
 * changes, plus a loading indicator while the next image is pending. initView must run first: it
 * inflates the two-image container and seeds the first image and currentBitmap from the registered
 * controller's frame. showLoading picks a pulsing full-screen image when no bitmap is known and an
 * animated text indicator otherwise. startSwitchAnimation puts the current and next bitmaps on the
 * two images and slides the container. When the slide finishes it sets animationEnded again and
 * notifies the AnimationSwitchListener.
 */
package com.norlelor.video.app.player.ui.overlay.contents;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlelor.sdk.player.OnAIProgramChangeListener;
import com.norlelor.video.app.player.R;
import com.norlelor.video.app.player.aiwatch.AIGuideShowHelper;
import com.norlelor.video.app.player.aiwatch.AIWatchAnimationViewContainer;
import com.norlelor.video.app.player.aiwatch.AIWatchImageUtils;
import com.norlelor.video.app.player.aiwatch.AIWatchRegistry;
import com.norlelor.video.app.player.aiwatch.AIWatchViewController;
import com.norlelor.video.lib.framework.core.utils.LogUtils;

public class AIWatchAnimationContent extends FrameLayout {

    private final String logTag = "Player/Ui/AIWatchAnimationContent";

    private Context context;

    private View contentView;

    private AIWatchAnimationViewContainer animationContainer;

    private ImageView firstImage;

    private ImageView secondImage;

    private AnimationSwitchListener animationListener;

    private TextView loadingTextView;

    private ImageView loadingImageView;

    /**
     * Stored and returned only; nothing in this class reads it to load an image.
     */
    private String currentVideoImageUrl;
    private Bitmap currentBitmap; // current video's bitmap

    private ObjectAnimator loadingAnimator;

    /**
     * True when idle. It is cleared at the start of each switch animation and set again in the end
     * callback, so isAnimationEnd reports whether a slide is in progress.
     */
    private boolean animationEnded = true;

    public AIWatchAnimationContent(Context context) {
        super(context);
        this.context = context;
    }

    public AIWatchAnimationContent(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public AIWatchAnimationContent(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public void setAnimationListener(AnimationSwitchListener listener) {
        this.animationListener = listener;
    }

    public void initView() {
        // Clearing the children also drops any loading views added earlier, so their references
        // are nulled and the pulse animator cancelled. Otherwise showLoading would reuse detached
        // views instead of inflating fresh ones.
        removeAllViews();
        if (loadingAnimator != null) {
            loadingAnimator.cancel();
            loadingAnimator = null;
        }
        loadingTextView = null;
        loadingImageView = null;

        contentView = LayoutInflater.from(context).inflate(
                R.layout.player_aiwatch_animation_container, null);
        animationContainer = (AIWatchAnimationViewContainer) contentView
                .findViewById(R.id.animation_container);
        firstImage = (ImageView) contentView.findViewById(R.id.image_1);
        secondImage = (ImageView) contentView.findViewById(R.id.image_2);

        // -1 is LayoutParams.MATCH_PARENT, used here for both width and height.
        addView(contentView, -1, -1);

        AIWatchViewController controller = (AIWatchViewController) AIWatchRegistry.getInstance(context)
                .getControllerRef().get();
        // Seeding currentBitmap here decides the first showLoading style: a null frame gives the
        // pulsing image and a real frame gives the text indicator.
        currentBitmap = controller.getFrameBitmap();
        AIWatchImageUtils.setViewBitmap(context, firstImage, currentBitmap);
    }

    private void initLoadingTextView() {
        if (LogUtils.mIsDebug) {
            LogUtils.d(logTag, "initLoadingView");
        }
        loadingTextView = (TextView) LayoutInflater.from(context).inflate(
                R.layout.share_cardlist_loading, null);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        loadingTextView.setText("");
        loadingTextView.setVisibility(GONE);
        loadingTextView.setLayoutParams(lp);
        addView(loadingTextView);
    }

    private void initLoadingImageView() {
        if (LogUtils.mIsDebug) {
            LogUtils.d(logTag, "initLoadingView");
        }

        loadingImageView = (ImageView) LayoutInflater.from(context).inflate(
                R.layout.player_aiwatch_loading, null);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        loadingImageView.setLayoutParams(lp);
        loadingImageView.setVisibility(GONE);
        addView(loadingImageView);

        // Fades from transparent to half opacity and back every 2000 ms, repeating until
        // hideLoading cancels it.
        loadingAnimator = ObjectAnimator.ofFloat(loadingImageView, "alpha", 0, 0.5f, 0);
        loadingAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        loadingAnimator.setDuration(2000);
    }

    public void show() {
        LogUtils.d(logTag, "show()-AIWatchAnimation");
        setVisibility(VISIBLE);
    }

    public void hide() {
        LogUtils.d(logTag, "hide()-AIWatchAnimation");
        setVisibility(GONE);
    }

    public void showLoading() {
        // With no bitmap to show behind it, a full-size pulsing image covers the area. Once a
        // bitmap exists, only a small centered text indicator is overlaid.
        if (currentBitmap == null) {
            if (loadingImageView == null) {
                initLoadingImageView();
            }

            loadingImageView.setVisibility(VISIBLE);
            loadingAnimator.start();
        } else {
            if (loadingTextView == null) {
                initLoadingTextView();
            }
            // The text layout's first compound drawable, the left one, is cast to an
            // AnimationDrawable and started, so that layout must supply one there.
            loadingTextView.setVisibility(VISIBLE);
            ((AnimationDrawable) loadingTextView.getCompoundDrawables()[0]).start();
            LogUtils.d(logTag, "showLoading()-AIWatchAnimation ");
        }
    }

    public void hideLoading() {
        LogUtils.d(logTag, "hideLoading()-AIWatchAnimation");

        if (loadingTextView != null) {
            loadingTextView.setVisibility(GONE);
        }
        if (loadingImageView != null) {
            loadingImageView.setVisibility(GONE);
            if(loadingAnimator != null) {
                loadingAnimator.cancel();
            }
        }
    }

    /**
     * Runs one 500 ms slide. The method is synchronized so two calls cannot interleave their
     * bitmap setup, but the animators themselves keep running after it returns.
     */
    public synchronized void startSwitchAnimation(final OnAIProgramChangeListener.Direction direction, Bitmap currentImage,
                                                  Bitmap nextOrPreImage, final OnAIProgramChangeListener.Type type) {
        LogUtils.d(logTag, "startSwitchAnimation=" + direction + "; currentImage=" + currentImage
                + " ;nextOrPreImage = " + nextOrPreImage);

        // The first switch clears the guide flag; later calls find it already off and skip the
        // write.
        if (AIGuideShowHelper.isGuideEnabled(context)) {
            AIGuideShowHelper.setGuideEnabled(context, false);
        }

        animationEnded = false;

        show();

        hideLoading();

        // The incoming image becomes currentBitmap before the slide starts, so
        // getCurrentVideoBitmap and later showLoading calls already see the new program's frame.
        currentBitmap = nextOrPreImage;

        ObjectAnimator animator ;
        if (direction == OnAIProgramChangeListener.Direction.DOWN) {
            // DOWN
            AIWatchImageUtils.setViewBitmap(context, firstImage, currentImage);
            AIWatchImageUtils.setViewBitmap(context, secondImage, nextOrPreImage);

            // Half the container's height, negated: for a 1080-pixel container toHeight is -540,
            // so the slide runs from 0 up to -540.
            int toHeight = -animationContainer.getHeight()/2;

            animator = ObjectAnimator.ofFloat(animationContainer, "TranslationY", 0, toHeight);
        } else {
            // The roles are swapped here: the current frame goes on the second image and the new
            // frame on the first. The container then starts shifted up by half its height and
            // slides back to 0, the reverse of the DOWN motion.
            AIWatchImageUtils.setViewBitmap(context, secondImage, currentImage);
            AIWatchImageUtils.setViewBitmap(context, firstImage, nextOrPreImage);

            int fromHeight = -animationContainer.getHeight()/2;

            animator = ObjectAnimator.ofFloat(animationContainer, "TranslationY", fromHeight, 0);
        }

        animator.setDuration(500);
        animator.addListener(new AnimatorListenerAdapter(){
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                // onAnimationEnd also fires after a cancel, so the flag is restored either way.
                // The listener receives the direction and type captured when the slide started.
                animationEnded = true;
                LogUtils.d(logTag, "onAnimationEnd");
                if (animationListener != null) {
                    animationListener.onAnimationSwitched(direction, type);
                }
            }
        });

        animator.start();
    }

    public void setCurrentVideoImageUrl(String videoImage) {
        this.currentVideoImageUrl = videoImage;
    }

    public String getCurrentVideoImageUrl() {
        return currentVideoImageUrl;
    }

    public Bitmap getCurrentVideoBitmap() {
        return currentBitmap;
    }

    public boolean isAnimationEnd() {
        return animationEnded;
    }

    /**
     * Called once per switch slide, after animationEnded is already true again.
     */
    public interface AnimationSwitchListener {
        public void onAnimationSwitched(OnAIProgramChangeListener.Direction direction, OnAIProgramChangeListener.Type type);
    }
}
