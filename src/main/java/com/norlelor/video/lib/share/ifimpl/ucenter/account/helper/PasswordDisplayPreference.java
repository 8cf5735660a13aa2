package com.norlelor.video.lib.share.ifimpl.ucenter.account.helper;

import android.content.Context;
import android.content.SharedPreferences;

/** The user's choice to mask or show a password being typed, kept across login pages. */
public class PasswordDisplayPreference {
    private static final String PREF_NAME = "login_password_display";
    private static final String KEY_HIDDEN = "password_hidden";

    private SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /** True (masked) until the user chooses otherwise. */
    public boolean isPasswordHidden(Context context) {
        return prefs(context).getBoolean(KEY_HIDDEN, true);
    }

    public boolean hasChoice(Context context) {
        return prefs(context).contains(KEY_HIDDEN);
    }

    public void setPasswordHidden(Context context, boolean hidden) {
        prefs(context).edit().putBoolean(KEY_HIDDEN, hidden).apply();
    }
}
