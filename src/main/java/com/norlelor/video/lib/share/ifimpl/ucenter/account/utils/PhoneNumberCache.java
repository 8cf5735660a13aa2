/*
 * Stores the last sign-in's phone number under the key "phone" in its own preferences file, apart
 * from the account's preferences.
 */
package com.norlelor.video.lib.share.ifimpl.ucenter.account.utils;

import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;

/** The phone number of the last sign-in, kept in the preferences. */
public class PhoneNumberCache {
    private static final String PREF = "phone_number_cache";
    private static final PhoneNumberCache INSTANCE = new PhoneNumberCache();

    public static PhoneNumberCache getInstance() {
        return INSTANCE;
    }

    public void save(String phone) {
        // Mode 0 is Context.MODE_PRIVATE; apply writes to disk asynchronously.
        AppRuntimeEnv.get().getApplicationContext().getSharedPreferences(PREF, 0).edit().putString("phone", phone).apply();
    }
}
