/*
 * Pairs the chase-video window with its presenter. The view exposes its widgets, animations and
 * listener hooks, and the presenter is driven through attachView, onInit and onStart, then onExit.
 * ChaseVideoView.initView makes the first three calls in that order. Back, repeated directional
 * keys and the home key lead to onExit.
 */
package com.norlelor.video.app.epg.home.chasevideo;

import android.content.Context;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlelor.video.app.epg.home.view.HomeChaseHolder;

public interface ChaseVideoContract {
    /**
     * attachView must come before onInit and onStart, so the presenter holds its view before it
     * starts using it.
     */
    public interface Presenter {
        void onInit();
        void attachView(View view);
        void onStart();
        void onExit();
    }

    public interface View {
        HomeChaseHolder getHomeData();

        /**
        * Get full screen hint for chase video view
        * @return full hint
        */
        TextView getFullscreenHint();

        // Basic operation
        Context getContext();

        void show();
        void hide();

        FrameLayout getPlayContainer();
        ImageView getImageView();
        RelativeLayout getRootLayout();

        // View operation
        TextView getTitleView();
        void setTitle(String title);
        TextView getDescView();
        void setDesc(String desc);
        void setPercent(float percent);

        // Animation, focus and listener
        Animation getEnterAnim();
        Animation getExitAnim();
        /**
         * ChaseVideoView ignores a null animation here.
         */
        void setAnimationListener(Animation animation, Animation.AnimationListener listener);
        void setOnFocusChangeListener(android.view.View.OnFocusChangeListener listener);
        void setOnClickListener(android.view.View.OnClickListener listener);
        void registerListener();
        void unregisterListener();
        void release();
    }
}
