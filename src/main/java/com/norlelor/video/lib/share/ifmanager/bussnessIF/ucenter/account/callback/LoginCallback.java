package com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter.account.callback;

import com.norlelor.tvapi.tv3.ApiException;

/** A sign-in callback whose failure is named onLoginFail; it hands ILoginCallback's failure on to it. */
public abstract class LoginCallback implements ILoginCallback {

    public abstract void onLoginFail(ApiException exception);

    @Override
    public void onLoginFailure(ApiException exception) {
        onLoginFail(exception);
    }
}
