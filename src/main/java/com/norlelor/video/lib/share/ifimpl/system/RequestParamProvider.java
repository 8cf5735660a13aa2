/*
 * Gives the signed-in user's uid as the request parameter, read through the account manager that
 * ServiceManager2 returns; when there is no manager or no uid, it gives an empty string instead of
 * null.
 */
package com.norlelor.video.lib.share.ifimpl.system;

import com.norlelor.video.lib.share.ifmanager.ServiceManager2;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.request.IRequestParamProvider;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter.account.IAccountManager;

/** Takes the request value from the account manager. */
public class RequestParamProvider implements IRequestParamProvider {

    @Override
    public String getRequestParam() {
        IAccountManager account = ServiceManager2.getAccountManager();
        String uid = account == null ? null : account.getUID();
        return uid == null ? "" : uid;
    }
}
