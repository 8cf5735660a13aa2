package com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter.account.bean;

import com.norlelor.tvapi.tv3.result.model.User;

/** The user that a sign-in returned. */
public class UserInfoBean {
    private final User mUser;

    public UserInfoBean(User user) {
        mUser = user;
    }

    public User getUser() {
        return mUser;
    }
}
