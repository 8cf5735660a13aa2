package com.norlelor.video.lib.share.uikit2;

import android.content.Context;

import com.norlelor.video.lib.share.ifimpl.ucenter.account.model.UserAccountInfo;
import com.norlelor.video.lib.share.ifmanager.ServiceManager2;
import com.norlelor.video.lib.share.ifmanager.ServiceModule;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter.account.IAccountManager;

/** The account role for the page tests, where the login module is not registered: nobody signed in. */
public class SignedOutAccount extends IAccountManager.Wrapper {
    public static void register() {
        ServiceManager2.getInterfaceRegistry().register(new ServiceModule("account").add(IAccountManager.class, new SignedOutAccount()));
    }

    @Override public boolean isLogin(Context context) { return false; }
    @Override public String getAuthCookie() { return ""; }
    @Override public void setAuthCookie(String authCookie) { }
    @Override public String getUID() { return ""; }
    @Override public String getUserName() { return ""; }
    @Override public String getPhoneNumber() { return ""; }
    @Override public String getDeviceId() { return ""; }
    @Override public String getAccessToken() { return ""; }
    @Override public String getLoginName() { return ""; }
    @Override public String getAutoLogin() { return ""; }
    @Override public boolean isVip() { return false; }
    @Override public boolean isOtherVip() { return false; }
    @Override public long getVipDeadline() { return 0; }
    @Override public String getVipInfoJson() { return ""; }
    @Override public UserAccountInfo getUserAccountInfo() { return null; }
    @Override public void saveUserInfo(String authCookie, String phone, String uid, String userName, String nickName) { }
}
