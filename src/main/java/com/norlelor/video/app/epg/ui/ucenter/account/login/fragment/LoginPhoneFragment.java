package com.norlelor.video.app.epg.ui.ucenter.account.login.fragment;

import android.os.Bundle;

import com.norlelor.video.app.epg.login.CommLogin4TWFragment;
import com.norlelor.video.app.epg.ui.ucenter.account.login.LoginSessionHolder;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.ifmanager.ServiceManager2;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter.account.bean.UserInfoBean;
import com.norlelor.video.lib.share.utils.ActivityExitUtils;

/**
 * First step of the keyboard login page: sign in (or register) by phone number and SMS code, as
 * the phone login fragment does; then the page moves on to setting a password.
 */
public class LoginPhoneFragment extends CommLogin4TWFragment {
    private static final String TAG = "EPG/login/LoginPhoneFragment";

    /** Back on the first step leaves the login page. */
    public void handleBack() {
        if (mActivity != null) {
            ActivityExitUtils.exit(mActivity);
        }
    }

    @Override
    public void setUserInfo(UserInfoBean result) {
        LoginSessionHolder.setAuthCookie(ServiceManager2.getAccountManager().getAuthCookie());
        if (mLoginEvent == null) {
            super.setUserInfo(result);
            return;
        }
        LogUtils.d(TAG, "signed in, next: set password");
        Bundle bundle = new Bundle();
        bundle.putInt("succ_to", successTarget);
        mLoginEvent.addFragment(new SetPasswordLoginFragment(), bundle);
    }
}
