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

    /** Another name of isVipExpired. */
    public boolean isExpiredVip() {
        return isVipExpired();
    }

    /** A valid membership of the (Taiwan) VIP service, the one kind this account holds. */
    public boolean isTWVip() {
        return mVip && !mVipExpired;
    }

    /** The other membership kinds (bundle, platinum, diamond, silver) are never held by this account. */
    public boolean isBundleVip() {
        return false;
    }

    public boolean isPlatinumVip() {
        return false;
    }

    public boolean isDiamondVip() {
        return false;
    }

    public boolean isSilverVip() {
        return false;
    }

    /** The membership kinds by number (super, 2 silver, 3 platinum, 4 diamond, 5 bundle): never held either. */
    public boolean isSuperVip() {
        return false;
    }

    public boolean isVipType2() {
        return isSilverVip();
    }

    public boolean isVipType3() {
        return isPlatinumVip();
    }

    public boolean isVipType4() {
        return isDiamondVip();
    }

    public boolean isVipType5() {
        return isBundleVip();
    }
}
