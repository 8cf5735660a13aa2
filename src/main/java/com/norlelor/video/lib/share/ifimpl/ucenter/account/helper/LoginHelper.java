package com.norlelor.video.lib.share.ifimpl.ucenter.account.helper;

import com.norlelor.tvapi.tv2.TVApi;
import com.norlelor.video.lib.framework.core.utils.LogUtils;

/** What follows a sign-in made outside the login pages (e.g. by a purchase QR code). */
public class LoginHelper {
    private static final String TAG = "LoginHelper";
    private static final LoginHelper INSTANCE = new LoginHelper();

    public static LoginHelper getInstance() {
        return INSTANCE;
    }

    /** The user uid is now signed in: later API calls carry that uid. */
    public void onLogin(String uid) {
        LogUtils.d(TAG, "onLogin uid=", uid);
        TVApi.getTVApiProperty().setUid(uid);
    }
}
