package com.norlelor.tvapi.tv3.result.model;

/** A signed-in user: the session cookie, the account and its memberships. */
public class User {
    public String authcookie;
    public CommonUserInfo userinfo;
    public GalaVipInfo vip_info;
    public GalaVipInfo tv_vip_info;
}
