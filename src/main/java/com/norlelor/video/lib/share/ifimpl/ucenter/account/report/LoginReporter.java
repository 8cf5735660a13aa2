package com.norlelor.video.lib.share.ifimpl.ucenter.account.report;

import com.norlelor.video.lib.share.ifimpl.ucenter.account.pingback.LoginPingbackHelper;

/** The sign-in pingbacks under the reporter's names; LoginPingbackHelper sends them. */
public class LoginReporter extends LoginPingbackHelper {
    private static final LoginReporter INSTANCE = new LoginReporter();

    public static LoginReporter getInstance() {
        return INSTANCE;
    }

}
