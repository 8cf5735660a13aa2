package com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter.login;

import android.content.Context;

import com.norlelor.video.lib.share.ifmanager.IInterfaceWrapper;

/** Sign-in pages and what follows a sign-in (VIP info, new-user gifts). */
public interface ILoginProvider extends IInterfaceWrapper {

    /** Refreshes the signed-in user's VIP info. */
    interface VipInfoUpdater {
        /** True when the VIP info changed. */
        boolean update();
    }

    boolean isLogin(Context context);

    /** Opens the sign-in page, telling it where the user came from and where to go after (successTarget). */
    void startLoginActivity(Context context, String from, int successTarget);

    void startLogin(Context context, String from, int enterType, int successTarget);

    void startAccountSetting(Context context);

    VipInfoUpdater getVipInfoUpdater();

    /** Signs the user in (as startLogin), then takes the gift of the type ("gift_vip", "gift_coupon"). */
    void fetchGift(Context context, String giftType, int enterType, int successTarget);
}
