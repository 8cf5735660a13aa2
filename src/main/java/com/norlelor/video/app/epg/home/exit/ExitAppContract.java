/*
 * Defines how the exit dialog and its presenter work together. View2 takes display commands: gift
 * and auto-start pictures, the auto-start label and its visibility, exit-button focus and
 * dismissal. Presenter handles data loading, the auto-start toggle, key forwarding and the show
 * and click pingbacks. Presenter also keeps the operate image model and the auto-start pending
 * flag through its setters and getters.
 */
package com.norlelor.video.app.epg.home.exit;

import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.norlelor.video.app.epg.home.data.model.ExitOperateImageModel;

public interface ExitAppContract {
    /**
     * Implemented by ExitAppDialog and driven by ExitAppPresenter.
     */
    public interface View2 extends BaseView<Presenter> {
        void showGiftImage(Bitmap tillWeekendImg);

        void updateExitFocus(boolean hasFocus);

        void setAutoStartVisible(boolean isNeedShowAutoStart);

        void showAutoStartPic(Bitmap autostartImg);

        void setAutoStartText(boolean autoStartOn);

        void dismissDialog();
    }

    public interface Presenter extends BasePresenter {
        void requestOperateData();

        void requestOperateDetail();

        void setOperateImageModel(ExitOperateImageModel operateImageModel);

        void toggleAutoStart();

        void resetBootState();

        void pingbackDialogCreate(ExitPingbackModel pingbackModel);

        void pingbackAutoStartPicShow(ExitPingbackModel pingbackModel);

        void pingbackGiftShow(ExitPingbackModel pingbackModel);

        void pingbackExitClick(String rseat);

        void pingbackAdShow(ExitPingbackModel pingbackModel);

        void pingbackOperateShow(ExitPingbackModel pingbackModel);

        void pingbackPointShow(ExitPingbackModel pingbackModel);

        void pingbackOperateDetailShow(ExitPingbackModel pingbackModel);

        void pingbackNoDataShow(ExitPingbackModel pingbackModel);

        ExitOperateImageModel getOperateImageModel();

        void setAutoStartPending(boolean autoStartPending);

        void loadData();

        boolean isAutoStartOn();

        /**
         * The dialog passes its window decor view as the container and the focused button as v.
         */
        void dispatchKeyEvent(ViewGroup decorView, View v, KeyEvent event);
    }
}
