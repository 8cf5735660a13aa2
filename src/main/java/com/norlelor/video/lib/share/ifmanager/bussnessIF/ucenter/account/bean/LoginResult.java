package com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter.account.bean;

import com.norlelor.tvapi.tv3.ApiException;

/** What a sign-in by phone gathered: the session cookie, the account and whether user info came back. */
public class LoginResult {
    private String mAuthCookie;
    private String mPhone;
    private String mUid;
    private String mUserName;
    private String mNickName;
    private String mUserType;
    private boolean mInsecureAccount;
    private boolean mRespResult;
    private ApiException mException;

    public String getAuthCookie() {
        return mAuthCookie;
    }

    public void setAuthCookie(String authCookie) {
        mAuthCookie = authCookie;
    }

    public String getPhone() {
        return mPhone;
    }

    public void setPhone(String phone) {
        mPhone = phone;
    }

    public String getUid() {
        return mUid;
    }

    public void setUid(String uid) {
        mUid = uid;
    }

    public String getUserName() {
        return mUserName;
    }

    public void setUserName(String userName) {
        mUserName = userName;
    }

    public String getNickName() {
        return mNickName;
    }

    public void setNickName(String nickName) {
        mNickName = nickName;
    }

    public void setUserType(String userType) {
        mUserType = userType;
    }

    public void setInsecureAccount(boolean insecureAccount) {
        mInsecureAccount = insecureAccount;
    }

    public boolean getRespResult() {
        return mRespResult;
    }

    public void setRespResult(boolean respResult) {
        mRespResult = respResult;
    }

    public void setException(ApiException exception) {
        mException = exception;
    }
}
