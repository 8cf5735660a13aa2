package com.norlelor.tvapi.tv3.result.model;

/** The account of a user. */
public class CommonUserInfo {
    public String uid;
    public String user_name;
    public String nickname;
    public String phone;
}
