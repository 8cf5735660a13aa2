/*
 * A two-way sign-in result: success hands over the user bean, and failure hands over the API
 * exception.
 */
package com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter.account.callback;

import com.norlelor.tvapi.tv3.ApiException;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter.account.bean.UserInfoBean;

/** The outcome of one sign-in attempt. */
public interface ILoginCallback {

    void onLoginSuccess(UserInfoBean userInfo);

    void onLoginFailure(ApiException exception);
}
