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

    /** The small-window item as its view and its focus handlers drive it. */
    public interface WindowPresenter {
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
    }
}
