package com.norlelor.tvapi.tv3.result.model;

/** A signed-in user: the session cookie and the account. */
public class User {
    public String authcookie;
    public CommonUserInfo userinfo;
    public String user_type;
    public boolean insecure_account;

    public String getUserType() {
        return user_type;
    }

    public boolean isInsecureAccount() {
        return insecure_account;
    }
}
