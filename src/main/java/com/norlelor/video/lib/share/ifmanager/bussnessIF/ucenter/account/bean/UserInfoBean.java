/*
 * A mutable holder that pairs the returned User with the cookie, account, name and phone; only a
 * constructor sets the User, and setters set the other fields.
 */
package com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter.account.bean;

import com.norlelor.tvapi.tv3.result.model.User;

/** The user that a sign-in returned. */
public class UserInfoBean {
    private User mUser;
    private String mCookie;
    private String mAccount;
    private String mName;
    private String mPhone;

    /**
     * Leaves every field null, so getUser returns null for a bean built this way.
     */
    public UserInfoBean() {
    }

    /**
     * Keeps the given user even when it is null; the other fields stay null until their setters
     * run.
     */
    public UserInfoBean(User user) {
        mUser = user;
    }

    public User getUser() {
        return mUser;
    }

    public String getCookie() {
        return mCookie;
    }

    public void setCookie(String cookie) {
        mCookie = cookie;
    }

    public String getAccount() {
        return mAccount;
    }

    public void setAccount(String account) {
        mAccount = account;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getPhone() {
        return mPhone;
    }

    public void setPhone(String phone) {
        mPhone = phone;
    }
}
