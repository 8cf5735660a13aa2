package com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter.account;

import android.content.Context;

import com.norlelor.video.lib.share.ifimpl.ucenter.account.model.UserAccountInfo;
import com.norlelor.video.lib.share.ifmanager.IInterfaceWrapper;
import com.norlelor.tvapi.tv3.result.model.User;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter.account.callback.ILoginCallback;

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

        @Override
        public void updateUser(User user) {
            setUser(user);
        }

        @Override
        public void saveLoginInfo(String authCookie, String uid, String account, String name, String phone) {
            saveUserInfo(authCookie, phone, uid, account, name);
        }
    }

    /** The account (phone number) being signed in. */
    void setAccount(String account);

    /** The user that the user-info answer carried. */
    void setUser(User user);

    /** Asks once whether the login token was confirmed on a phone; the callback runs on the main thread. */
    void loginByScan(String token, ILoginCallback callback);

    /** Where to go after a sign-in (succ_to), -1 for nowhere in particular. */
    void setLoginSuccessTarget(int target);

    /** A message to show after sign-in, empty when none. */
    String getLoginMessage();

    /** Data of an action that waits for the sign-in, empty when none. */
    String getPendingLoginData();

    /** Runs the action that waited for the sign-in. */
    void handleLoginData(String data);

    /** Another name of setUser. */
    void updateUser(User user);

    /** saveUserInfo with the values in another order. */
    void saveLoginInfo(String authCookie, String uid, String account, String name, String phone);

    /** Keeps the VIP answer (vip_users) as JSON; getVipInfoJson returns it. */
    void saveVipInfo(String vipInfoJson);
}
