package com.norlelor.video.lib.share.ifimpl.ucenter.account.utils;

import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.share.ifmanager.ServiceManager2;

/** Account helpers of the sign-in pages; each hands on to the account manager. */
public class AccountUtils {

    public static void saveAuthCookie(String authCookie) {
        ServiceManager2.getAccountManager().setAuthCookie(authCookie);
    }

    /** Whether a user is signed in on this device. */
    public static boolean isLoggedIn() {
        return ServiceManager2.getAccountManager().isLogin(AppRuntimeEnv.get().getApplicationContext());
    }

    /** The phone number with its middle digits hidden, e.g. 138****5678. */
    public static String formatPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }
}
