/*
 * Defines how the album-info view and presenter talk. The presenter fills the view's picture,
 * title, score, play count and recommendation, and the view reports play, favourite and key events
 * back to it.
 */
package com.norlelor.video.app.epg.home.exit.albuminfo;

import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.norlelor.video.app.epg.home.exit.BasePresenter;
import com.norlelor.video.app.epg.home.exit.BaseView;

/** The exit dialog's album-info part: the album an operation promotes, with play and favourite. */
public interface AlbumInfoContract {
    interface View extends BaseView<Presenter> {
        void showContent();

        void setAlbumImage(Bitmap bitmap);

        void setTitle(String title);

        void setScore(String score);

        void setPlayCount(String playCount);

        void setRecommend(String recommend);

        void initListeners();

        void setFavouriteState(boolean hasFavourite);
    }

    /** The view AlbumInfoView implements. */
    interface InfoView extends View {
    }

    interface Presenter extends BasePresenter {
        /**
         * Callers check this before showDetail(), which reads the parent's model without a null
         * check.
         */
        boolean isDataReady();

        void showDetail();

        void onPlayClick();

        void onFavouriteClick();

        void onKeyEvent(ViewGroup container, android.view.View v, KeyEvent event);
    }
}
