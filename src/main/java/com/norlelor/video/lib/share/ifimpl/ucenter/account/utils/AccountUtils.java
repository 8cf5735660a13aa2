package com.norlelor.video.lib.share.ifimpl.ucenter.account.utils;

import com.norlelor.video.lib.share.ifmanager.ServiceManager2;

/** Account helpers of the sign-in pages; each hands on to the account manager. */
public class AccountUtils {

    public static void saveAuthCookie(String authCookie) {
        ServiceManager2.getAccountManager().setAuthCookie(authCookie);
    }
}
