package com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter.account;

import android.content.Context;

import com.norlelor.video.lib.share.ifimpl.ucenter.account.model.UserAccountInfo;
import com.norlelor.video.lib.share.ifmanager.IInterfaceWrapper;

/**
 * The signed-in user: sign-in state, identity, auth cookie and VIP state. Callers use several names
 * for the same value; Wrapper hands each on to the first.
 */
public interface IAccountManager extends IInterfaceWrapper {

    boolean isLogin(Context context);

    boolean isLoggedIn(Context context);

    String getAuthCookie();

    String getCookie();

    String getUserToken();

    void setAuthCookie(String authCookie);

    String getUID();

    String getUid();

    String getUserId();

    String getUserName();

    String getPhoneNumber();

    String getDeviceId();

    String getAccessToken();

    String getLoginName();

    String getAutoLogin();

    boolean isVip();

    /** VIP of another kind than the main membership (e.g. a single channel's). */
    boolean isOtherVip();

    /** The VIP expiry time in milliseconds. */
    long getVipDeadline();

    /** The user's VIP info as the server sent it (JSON). */
    String getVipInfoJson();

    UserAccountInfo getUserAccountInfo();

    UserAccountInfo getAccountInfo();

    UserAccountInfo getUserType();

    void saveUserInfo(String authCookie, String phone, String uid, String userName, String nickName);

    abstract class Wrapper implements IAccountManager {

        @Override
        public Object getInterface() {
            return this;
        }

        @Override
        public boolean isLoggedIn(Context context) {
            return isLogin(context);
        }

        @Override
        public String getCookie() {
            return getAuthCookie();
        }

        @Override
        public String getUserToken() {
            return getAuthCookie();
        }

        @Override
        public String getUid() {
            return getUID();
        }

        @Override
        public String getUserId() {
            return getUID();
        }

        @Override
        public UserAccountInfo getAccountInfo() {
            return getUserAccountInfo();
        }

        @Override
        public UserAccountInfo getUserType() {
            return getUserAccountInfo();
        }
    }
}
