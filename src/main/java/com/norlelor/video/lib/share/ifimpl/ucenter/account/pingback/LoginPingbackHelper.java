package com.norlelor.video.lib.share.ifimpl.ucenter.account.pingback;

import com.norlelor.tvapi.tv3.ApiException;
import com.norlelor.video.lib.framework.core.utils.LogUtils;

/** Sign-in pingbacks (page shown, click, success, error). Stand-in for the pingback server: the log. */
public class LoginPingbackHelper {
    private static final String TAG = "LoginPingbackHelper";
    private static final LoginPingbackHelper INSTANCE = new LoginPingbackHelper();

    public static LoginPingbackHelper getInstance() {
        return INSTANCE;
    }

    public void sendPageShowPingback(String page, String block, boolean first, String param) {
        LogUtils.d(TAG, "show ", page, "/", block, " first=", first, " ", param);
    }

    public void sendClickPingback(String block, String rseat, String page, String param) {
        LogUtils.d(TAG, "click ", page, "/", block, "/", rseat, " ", param);
    }

    public void sendLoginSuccessPingback(String block, String param) {
        LogUtils.d(TAG, "login success ", block, " ", param);
    }

    public void sendErrorPingback(String code, String page, String api, ApiException e) {
        LogUtils.e(TAG, "error ", code, " ", page, " ", api, " ", e);
    }

    /** An error of the older API layer. */
    public void sendErrorPingback(String code, String page, String api, com.norlelor.video.api.ApiException e) {
        LogUtils.e(TAG, "error ", code, " ", page, " ", api, " ", e);
    }

    /** Another name of sendErrorPingback. */
    public void sendTvApiErrorPingback(String code, String page, String api, ApiException e) {
        sendErrorPingback(code, page, api, e);
    }

    /** A sign-in made in block (e.g. login_QRbuy), from the place the page was opened from. */
    public void sendLoginPingback(String block, String from) {
        sendLoginSuccessPingback(block, from);
    }
}
