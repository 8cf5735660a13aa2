/*
 * Wraps LoginInfo, a login presenter contract extended with the text and account-state queries
 * that LoginItem implements.
 */
package com.norlelor.video.app.epg.uikit.data;

import com.norlelor.video.lib.share.uikit2.contract.LoginContract;

public class LoginData {
    public interface LoginInfo extends LoginContract.Presenter {

        String getLoginHint();

        String getLoginSubtitle();

        String getAccountLabel();

        boolean isLoggedIn();

        boolean isVipUser();
    }
}
