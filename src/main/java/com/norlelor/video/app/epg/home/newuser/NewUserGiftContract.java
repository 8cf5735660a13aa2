package com.norlelor.video.app.epg.home.newuser;

import android.graphics.Bitmap;

/** The new-user gift dialogs and what they ask of the gift presenter; the voucher dialog's part is in {@link VoucherGiftFetchSuccessContract}. */
public interface NewUserGiftContract {

    interface VoucherGiftFetchSuccessPresenter extends VoucherGiftFetchSuccessContract.VoucherGiftFetchSuccessPresenter {
        int[] getTabIds();

        /** The first-day dialog's gift was taken. */
        void onFetchGiftClick();

        void onGiftDialogClose();

        void onVipGiftFetchSuccessDismiss();

        void onVipGiftRightsDismiss();

        /** The take prompt's button: log in and take the gift. */
        void loginAndFetch();

        void onHomeClick();
    }

    interface GiftDialogView {
        void setPresenter(VoucherGiftFetchSuccessPresenter presenter);

        void setBgBitmap(Bitmap bitmap);

        void setGiftBitmap(Bitmap bitmap);

        void setButtonText(String text);

        void setCallback(GiftDialog.Callback callback);

        void setTitle(String title);

        /** 1: the first-day gift can be taken; 2: it was taken. */
        void setType(int type);

        void show();
    }

    interface GiftTakePromptView {
        void setPresenter(VoucherGiftFetchSuccessPresenter presenter);

        void setText(String text);

        void setBgBitmap(Bitmap bitmap);

        void setGiftBitmap(Bitmap bitmap);

        void setGiftType(int giftType);

        void show();
    }

    interface GiftTakeSuccessView {
        void setPresenter(VoucherGiftFetchSuccessPresenter presenter);

        void setUserName(String userName);

        void setBgBitmap(Bitmap bitmap);

        void setTitle(String title);

        void show();
    }

    interface VipGiftRightsView extends GiftTakeSuccessView {
        void setRightBitmap1(Bitmap bitmap);

        void setRightBitmap2(Bitmap bitmap);

        void setRightBitmap3(Bitmap bitmap);

        void setRightBitmap4(Bitmap bitmap);
    }
}
