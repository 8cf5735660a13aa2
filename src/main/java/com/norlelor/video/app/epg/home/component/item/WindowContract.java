package com.norlelor.video.app.epg.home.component.item;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.FrameLayout;

/**
 * Contracts between the small-window item (presenter) and its view.
 */
public class WindowContract {

    /** The small window's view: cover, video holder, title and play icon. */
    public interface WindowView {
        FrameLayout getVideoShowInView();

        Context getViewContext();

        void showTitleAndPlayIcon();

        void hideTitleAndPlayIcon();

        void setTitle(CharSequence title);

        void setTitleColor(int color);

        void setTitleBackground(Drawable drawable);

        void setPlayIcon(Drawable drawable);

        void setCoverBitmap(Bitmap bitmap);

        void showCover();

        void hideCover(boolean isImmediate);

        void setSingleDefaultCover();

        void setTextChainDefaultCover();

        boolean isDefaultOrNoneShowing();

        void hideAndRemoveVideo();

        void showVideo();

        boolean isInFocused();
    }

    /**
     * The small-window item as its view drives it. The focus handlers' calls (the WindowPresenter
     * it extends) come down to showing the title, playing the selected source or releasing it.
     */
    public interface WindowPresenter extends com.norlelor.video.app.epg.home.component.item.WindowPresenter {
        void setWindowView(WindowView view);

        void onBind();

        void onUnbind();

        void doOnShow(boolean animReset);

        void doOnHide();

        boolean isFullShow();

        String getFocusBackground();

        String getTheme();

        boolean hasFocusState();

        void setFocusState(boolean enable);

        void resetSource();

        void resetDisplay(boolean showCover, boolean animReset, boolean stopPlay);

        void selectFirst(boolean animReset, boolean startPlay);

        void reselect(boolean useDefaultCover);

        void startAutoSwitch();

        void switchNow();

        void showTitleAndPlayIcon();

        void hideTitleAndPlayIcon();

        void setSingleDefaultCover();

        void setTextChainDefaultCover();

        void onActivityStart();

        void onActivityResume();

        void onActivityPause();

        void onActivityStop();

        void onActivityDestroy();
    
        /** Focus on a window of several sources shows its title and play icon. */
        @Override
        default void onActionFocused() {
            showTitleAndPlayIcon();
        }

        @Override
        default void onActionReset() {
            hideTitleAndPlayIcon();
        }

        @Override
        default void onFocusGained() {
            showTitleAndPlayIcon();
        }

        @Override
        default void onFocusLost() {
            hideTitleAndPlayIcon();
        }

        @Override
        default void onRelease() {
            resetDisplay(true, false, true);
        }

        @Override
        default void onReleaseLight() {
            resetDisplay(true, false, true);
        }

        /** On screen the selected source plays again; off screen the player is released. */
        @Override
        default void onStateChanged(boolean inScreen, boolean hasFocus) {
            if (inScreen) {
                reselect(hasFocus);
            } else {
                onRelease();
            }
        }

        @Override
        default void onUnfocused(boolean inScreen) {
            hideTitleAndPlayIcon();
            onStateChanged(inScreen, false);
        }
    }
}
