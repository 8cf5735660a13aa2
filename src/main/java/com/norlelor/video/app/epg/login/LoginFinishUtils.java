/*
 * Finishes a login flow in one static call. It replays any stored login message through
 * LoginMessageHelper, passes any pending login data back to the account manager, and then clears
 * the login success target.
 */
package com.norlelor.video.app.epg.login;

import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.ifimpl.ucenter.account.message.LoginMessageHelper;
import com.norlelor.video.lib.share.ifmanager.ServiceManager2;

public class LoginFinishUtils
{
  public static void loginMessageCheck()
  {
    if (LogUtils.mIsDebug) {
      LogUtils.d("EPG/login/UcenterActivity", "loginMessageCheck");
    }
    // Each of the two steps runs only when its string is non-empty, so an account manager with
    // nothing stored changes nothing except the target reset below.
    if (!StringUtils.isEmpty(ServiceManager2.getIGalaAccountManager().getLoginMessage())) {
      LoginMessageHelper.getInstance().handleMessage(ServiceManager2.getIGalaAccountManager().getLoginMessage());
    }
    if (!StringUtils.isEmpty(ServiceManager2.getIGalaAccountManager().getPendingLoginData())) {
      ServiceManager2.getIGalaAccountManager().handleLoginData(ServiceManager2.getIGalaAccountManager().getPendingLoginData());
    }
    // -1 is the same default that ScanLogin4TWFragment reads for a missing "succ_to" argument, so
    // the target that a login fragment set in onCreate does not outlast this call.
    ServiceManager2.getIGalaAccountManager().setLoginSuccessTarget(-1);
  }
}
