package com.norlelor.video.lib.share.uikit2.action.data;

/** What a login item opens: its source (s1) and where a successful login goes. */
public class LoginJumpData {
    private String s1;
    private int loginSucessTo;

    public String getS1() {
        return s1;
    }

    public void setS1(String s1) {
        this.s1 = s1;
    }

    public int getLoginSucessTo() {
        return loginSucessTo;
    }

    public void setLoginSucessTo(int loginSucessTo) {
        this.loginSucessTo = loginSucessTo;
    }
}
