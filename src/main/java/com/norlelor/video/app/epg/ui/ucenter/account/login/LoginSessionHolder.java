package com.norlelor.video.app.epg.ui.ucenter.account.login;

/**
 * The account signed in on the keyboard login page, kept for the steps after the phone step
 * (setting a password). The page clears it when it closes.
 */
public final class LoginSessionHolder {
    private static String authCookie;

    private LoginSessionHolder() {
    }

    public static synchronized void setAuthCookie(String cookie) {
        authCookie = cookie;
    }

    public static synchronized String getAuthCookie() {
        return authCookie;
    }

    public static synchronized void clear() {
        authCookie = null;
    }
}
