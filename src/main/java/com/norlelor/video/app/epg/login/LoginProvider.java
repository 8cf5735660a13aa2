package com.norlelor.video.app.epg.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.norlelor.tvapi.tv3.ApiException;
import com.norlelor.tvapi.tv3.IApiCallback;
import com.norlelor.tvapi.tv3.ITVApi;
import com.norlelor.tvapi.tv3.result.UserInfoResult;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.ifmanager.ServiceManager2;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter.login.ILoginProvider;

/**
 * The EPG's login pages: starts the QR login page (LoginActivityByQR) with where the user came
 * from (incomsrc), why (enter_type) and where to go after (succ_to).
 */
public class LoginProvider implements ILoginProvider {
    private static final String TAG = "EPG/login/LoginProvider";
    private static final String LOGIN_ACTIVITY = "com.norlelor.video.app.epg.ui.ucenter.account.login.LoginActivityByQR";

    @Override
    public Object getInterface() {
        return this;
    }

    @Override
    public boolean isLogin(Context context) {
        return ServiceManager2.getAccountManager().isLogin(context);
    }

    @Override
    public void startLoginActivity(Context context, String from, int successTarget) {
        startLogin(context, from, -1, successTarget);
    }

    @Override
    public void startLogin(Context context, String from, int enterType, int successTarget) {
        LogUtils.d(TAG, "startLogin from ", from, " enter_type ", enterType, " succ_to ", successTarget);
        Intent intent = new Intent().setClassName(context, LOGIN_ACTIVITY);
        intent.putExtra("incomsrc", from);
        intent.putExtra("enter_type", enterType);
        intent.putExtra("succ_to", successTarget);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** The account page of this build is the login page. */
    @Override
    public void startAccountSetting(Context context) {
        startLoginActivity(context, "account_setting", -1);
    }

    /** Reads the signed-in user again from the passport; true when the kept user changed. */
    @Override
    public VipInfoUpdater getVipInfoUpdater() {
        return new VipInfoUpdater() {
            @Override
            public boolean update() {
                final String before = ServiceManager2.getAccountManager().getUserName();
                final boolean[] changed = new boolean[1];
                ITVApi.userInfoApi().callSync(new IApiCallback<UserInfoResult>() {
                    @Override
                    public void onSuccess(UserInfoResult result) {
                        ServiceManager2.getAccountManager().setUser(result.getUser());
                        changed[0] = !before.equals(ServiceManager2.getAccountManager().getUserName());
                    }

                    @Override
                    public void onException(ApiException e) {
                        LogUtils.e(TAG, "user info update failed ", e);
                    }
                }, ServiceManager2.getAccountManager().getAuthCookie());
                return changed[0];
            }
        };
    }

    /** Opens the login page for the gift; the gift type is where the user came from. */
    @Override
    public void fetchGift(Context context, String giftType, int enterType, int successTarget) {
        startLogin(context, giftType, enterType, successTarget);
    }
}
