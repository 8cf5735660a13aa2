package com.norlelor.video.lib.share.ifimpl.ucenter.account.model;

/** The signed-in user's VIP state. */
public class UserAccountInfo {
    private final boolean mVip;
    private final boolean mVipExpired;

    public UserAccountInfo(boolean vip, boolean vipExpired) {
        mVip = vip;
        mVipExpired = vipExpired;
    }

    /** Whether the user has (or had) a VIP membership. */
    public boolean isVip() {
        return mVip;
    }

    public boolean isVipExpired() {
        return mVipExpired;
    }
}
