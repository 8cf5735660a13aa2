package com.norlelor.video.lib.share.ifimpl.ucenter.account.helper;

import android.content.Context;

/** Prepares a login page before its first step shows. */
public class LoginInitHelper {
    /**
     * Gives the password-display choice its first value on a device where the user has not
     * chosen yet; a stored choice stays.
     */
    public void init(Context context, boolean passwordHidden) {
        PasswordDisplayPreference preference = new PasswordDisplayPreference();
        if (!preference.hasChoice(context)) {
            preference.setPasswordHidden(context, passwordHidden);
        }
    }
}
