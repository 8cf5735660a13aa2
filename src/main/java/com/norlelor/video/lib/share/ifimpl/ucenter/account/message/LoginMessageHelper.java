package com.norlelor.video.lib.share.ifimpl.ucenter.account.message;

import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.share.common.widget.ToastHelper;

/** Shows the message that waits for the end of a sign-in. */
public class LoginMessageHelper {
    private static final LoginMessageHelper INSTANCE = new LoginMessageHelper();

    public static LoginMessageHelper getInstance() {
        return INSTANCE;
    }

    public void handleMessage(String message) {
        ToastHelper.showToast(AppRuntimeEnv.get().getApplicationContext(), message, 3500);
    }
}
