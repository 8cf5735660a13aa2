/*
 * Answers the login card's text and state queries by reading the account manager and dynamic
 * config through ServiceManager2 on every call; nothing is cached. The item also reports a fixed
 * type and a full-width size.
 */
package com.norlelor.video.app.epg.uikit.item;

import android.view.ViewGroup;

import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.ifimpl.ucenter.account.utils.AccountUtils;
import com.norlelor.video.lib.share.ifmanager.ServiceManager2;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult;
import com.norlelor.video.lib.share.project.ProjectManager;
import com.norlelor.video.lib.share.uikit2.item.BaseItem;
import com.norlelor.video.app.epg.uikit.data.LoginData.LoginInfo;

public class LoginItem extends BaseItem implements LoginInfo {

    @Override
    public int getType() {
        return 2010;
    }


    @Override
    public int getWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }


    @Override
    public String getLoginHint() {
        IDynamicResult dynamicResult = ServiceManager2.getDynamicProvider().getDynamicResult();
        // Returns an empty string when the dynamic provider has no result.
        return dynamicResult != null ? dynamicResult.getLoginButtonBelowText() : "";
    }

    @Override
    public String getLoginSubtitle() {
        String qyiPhuNumber = ServiceManager2.getAccountManager().getPhoneNumber();
        // Checks run in order. When isOttTaiwanVersion is true, the raw user id is returned.
        // Otherwise a non-empty phone number is formatted and prefixed with ACCT_, and only when
        // there is no number does the user id get that prefix. For example, a phone number on any
        // other build gives ACCT_ followed by the formatted number.
        if (ProjectManager.getInstance().getBuild().isOttTaiwanVersion()) {
            return ServiceManager2.getAccountManager().getUserId();
        } else if (!StringUtils.isEmpty(qyiPhuNumber)) {
            return "ACCT_" + AccountUtils.formatPhoneNumber(qyiPhuNumber);
        } else {
            return "ACCT_" + ServiceManager2.getAccountManager().getUserId();
        }
    }

    @Override
    public String getAccountLabel() {
        return ServiceManager2.getAccountManager().getUserName();
    }

    @Override
    public boolean isLoggedIn() {
        return ServiceManager2.getAccountManager().isLogin(AppRuntimeEnv.get().getApplicationContext());
    }

    @Override
    public boolean isVipUser() {
        // Either VIP check is enough for this to return true.
        return ServiceManager2.getAccountManager().isVip() || ServiceManager2.getAccountManager().isOtherVip();
    }


}
