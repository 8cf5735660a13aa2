package com.norlelor.video.app.epg.home.newuser;

import android.graphics.Bitmap;

/** The dialog shown after a voucher gift was fetched, and what its buttons ask of the gift flow. */
public interface VoucherGiftFetchSuccessContract {

    interface VoucherGiftFetchSuccessView {
        void setPresenter(VoucherGiftFetchSuccessPresenter presenter);

        void showDialog();

        void setGiftTips(String giftTips);

        void setUserName(String userName);

        void setBgBitmap(Bitmap bgBitmap);
    }

    interface VoucherGiftFetchSuccessPresenter {
        /** The "experience" button: opens the web page where the voucher is used. */
        void openWebActivity();

        void goToHomePage();

        void onVoucherGiftFetchSuccessDismiss();
    }
}
