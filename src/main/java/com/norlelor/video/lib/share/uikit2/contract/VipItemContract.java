package com.norlelor.video.lib.share.uikit2.contract;

import android.graphics.Bitmap;

/** A VIP membership tile: the user's membership and the tile image. */
public interface VipItemContract {
    interface Presenter extends ItemContract.Presenter {
        String getTheme();

        boolean isVip();

        String getVipDeadline();

        boolean isTennisVip();

        String getTennisDeadline();

        Bitmap getBitmap();

        void setBitmap(Bitmap bitmap);
    }
}
