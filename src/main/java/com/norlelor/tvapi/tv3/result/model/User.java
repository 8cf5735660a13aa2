package com.norlelor.tvapi.tv3.result.model;

/** A signed-in user: the session cookie, the account and its memberships. */
public class User {
    public String authcookie;
    public CommonUserInfo userinfo;
    public GalaVipInfo vip_info;
    public GalaVipInfo tv_vip_info;
    /** "1" when the passport asks the user to secure the account. */
    public String insecure_account;

    /** What the TV membership (else the passport membership) makes the user. */
    public GalaVipInfo.UserType getUserType() {
        GalaVipInfo info = tv_vip_info != null ? tv_vip_info : vip_info != null ? vip_info : new GalaVipInfo();
        return info.getUserType();
    }

    public boolean isInsecureAccount() {
        return "1".equals(insecure_account);
    }
}
