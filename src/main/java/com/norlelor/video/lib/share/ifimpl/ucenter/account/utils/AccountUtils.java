package com.norlelor.video.lib.share.ifimpl.ucenter.account.utils;

import com.norlelor.video.lib.share.ifmanager.ServiceManager2;

/** Account helpers of the sign-in pages; each hands on to the account manager. */
public class AccountUtils {

    public static void saveAuthCookie(String authCookie) {
        ServiceManager2.getAccountManager().setAuthCookie(authCookie);
    }

    /** The phone number with its middle digits hidden, e.g. 138****5678. */
    public static String formatPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }
}
