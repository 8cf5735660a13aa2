/*
 * Keeps the signed-in account in the private preferences file "account", one string per field, and
 * answers every getter from it, with an empty string for a field never written. Sign-in data is
 * written there by saveUserInfo, by setUser, or by loginByScan for a QR-code sign-in. loginByScan
 * asks the passport API asynchronously, stores the returned user and then reports to the caller on
 * the main thread. VIP queries give fixed non-VIP answers, while a VIP JSON string is only stored
 * and returned. A few in-memory fields carry login-flow state for the life of the process.
 */
package com.norlelor.video.lib.share.ifimpl.ucenter.account;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.norlelor.tvapi.tv2.TVApi;
import com.norlelor.tvapi.tv3.ApiException;
import com.norlelor.tvapi.tv3.IApiCallback;
import com.norlelor.tvapi.tv3.ITVApi;
import com.norlelor.tvapi.tv3.result.UserInfoResult;
import com.norlelor.tvapi.tv3.result.model.CommonUserInfo;
import com.norlelor.tvapi.tv3.result.model.User;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.ifimpl.ucenter.account.model.UserAccountInfo;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter.account.IAccountManager;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter.account.bean.UserInfoBean;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter.account.callback.ILoginCallback;

/**
 * The signed-in user, kept in the preferences "account": the passport auth cookie and the account
 * it belongs to. A user is signed in while a cookie is kept. No VIP info is kept (the user is not
 * a VIP).
 */
public class AccountManager extends IAccountManager.Wrapper {
    private static final String TAG = "AccountManager";
    private static final String PREF = "account";
    private static final String KEY_COOKIE = "authcookie";
    private static final String KEY_UID = "uid";
    private static final String KEY_USER_NAME = "user_name";
    private static final String KEY_NICK_NAME = "nickname";
    private static final String KEY_PHONE = "phone";
    private static final String KEY_VIP_INFO = "vip_info";
    /**
     * Used to hand loginByScan's results to callers on the main thread, whatever thread the API
     * callback runs on.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * -1 until setLoginSuccessTarget is called; it is only logged by handleLoginData.
     */
    private int mLoginSuccessTarget = -1;
    private String mLoginMessage = "";
    private String mPendingLoginData = "";

    /**
     * Looked up on each call from the application context; Android returns the same
     * SharedPreferences object for the same name within a process, so edits made by one call are
     * seen by the next.
     */
    private SharedPreferences prefs() {
        return AppRuntimeEnv.get().getApplicationContext().getSharedPreferences(PREF, Context.MODE_PRIVATE);
    }

    private String get(String key) {
        // Missing keys give an empty string, so getters return "" rather than null for an account
        // never saved.
        return prefs().getString(key, "");
    }

    @Override
    public boolean isLogin(Context context) {
        // The context is not used, which is why getAutoLogin can pass null.
        return !StringUtils.isEmpty(getAuthCookie());
    }

    @Override
    public String getAuthCookie() {
        return get(KEY_COOKIE);
    }

    @Override
    public void setAuthCookie(String authCookie) {
        // Passing null removes the key, which makes isLogin false and so signs the user out.
        prefs().edit().putString(KEY_COOKIE, authCookie).apply();
    }

    @Override
    public String getUID() {
        return get(KEY_UID);
    }

    @Override
    public String getUserName() {
        return get(KEY_USER_NAME);
    }

    @Override
    public String getPhoneNumber() {
        return get(KEY_PHONE);
    }

    @Override
    public String getDeviceId() {
        return TVApi.getTVApiProperty().getPassportDeviceId();
    }

    /** The token that signs the user in: the auth cookie. */
    @Override
    public String getAccessToken() {
        return getAuthCookie();
    }

    @Override
    public String getLoginName() {
        return getUserName();
    }

    /** "1" while a sign-in is kept (it signs in again at start), else "". */
    @Override
    public String getAutoLogin() {
        return isLogin(null) ? "1" : "";
    }

    @Override
    public boolean isVip() {
        return false;
    }

    @Override
    public boolean isOtherVip() {
        return false;
    }

    @Override
    public long getVipDeadline() {
        return 0;
    }

    @Override
    public String getVipInfoJson() {
        return get(KEY_VIP_INFO);
    }

    @Override
    public void saveVipInfo(String vipInfoJson) {
        prefs().edit().putString(KEY_VIP_INFO, vipInfoJson).apply();
    }

    @Override
    public UserAccountInfo getUserAccountInfo() {
        return new UserAccountInfo(false, false);
    }

    @Override
    public void saveUserInfo(String authCookie, String phone, String uid, String userName, String nickName) {
        // All five fields go in one editor, so they are stored together; a null argument removes
        // that field instead of storing it.
        prefs().edit().putString(KEY_COOKIE, authCookie).putString(KEY_PHONE, phone).putString(KEY_UID, uid)
                .putString(KEY_USER_NAME, userName).putString(KEY_NICK_NAME, nickName).apply();
    }

    @Override
    public void setAccount(String account) {
        // The account name is stored under the phone key, so it is what getPhoneNumber returns
        // afterwards.
        prefs().edit().putString(KEY_PHONE, account).apply();
    }

    /** Keeps the user's cookie (when the answer has one) and account. */
    @Override
    public void setUser(User user) {
        if (user == null) {
            return;
        }
        SharedPreferences.Editor editor = prefs().edit();
        // An answer without a cookie leaves the stored cookie as it was, so the user stays signed
        // in with the earlier cookie.
        if (!StringUtils.isEmpty(user.authcookie)) {
            editor.putString(KEY_COOKIE, user.authcookie);
        }
        CommonUserInfo info = user.userinfo;
        if (info != null) {
            editor.putString(KEY_UID, info.uid).putString(KEY_USER_NAME, info.user_name)
                    .putString(KEY_NICK_NAME, info.nickname).putString(KEY_PHONE, info.phone);
        }
        editor.apply();
    }

    /** Asks the passport whether the token was confirmed; a confirmed token signs the user in. */
    @Override
    public void loginByScan(String token, final ILoginCallback callback) {
        ITVApi.checkTokenLoginApi().callAsync(new IApiCallback<UserInfoResult>() {
            @Override
            public void onSuccess(UserInfoResult result) {
                final User user = result.getUser();
                // Stored before the callback is posted, so the callback already finds the new uid
                // and cookie in the preferences.
                setUser(user);
                LogUtils.d(TAG, "loginByScan signed in ", getUID());
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onLoginSuccess(new UserInfoBean(user));
                    }
                });
            }

            @Override
            public void onException(final ApiException e) {
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Failures store nothing, so the previous sign-in, if any, is kept.
                        callback.onLoginFailure(e);
                    }
                });
            }
        }, token);
    }

    @Override
    public void setLoginSuccessTarget(int target) {
        mLoginSuccessTarget = target;
    }

    @Override
    public String getLoginMessage() {
        return mLoginMessage;
    }

    @Override
    public String getPendingLoginData() {
        return mPendingLoginData;
    }

    /** The waiting data is handled once: it is dropped here. */
    @Override
    public void handleLoginData(String data) {
        LogUtils.d(TAG, "handleLoginData ", data, " target ", mLoginSuccessTarget);
        mPendingLoginData = "";
    }
}
