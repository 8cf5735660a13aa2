/*
 * Base for login presenters that check the account and verify-code fields of a LoginView and
 * report blank input back to it. Subclasses decide what happens on a secondary action and on each
 * invalid field. The shared widgetListener writes confirmed input into the view's user name and
 * routes action requests to onSecondaryAction.
 */
package com.norlelor.video.app.epg.login;

import com.norlelor.video.app.epg.R;
import com.norlelor.video.app.epg.widget.LoginInputListener;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter.account.bean.UserInfoBean;

public abstract class BaseLoginPresenter
{
    protected LoginView view;

    public BaseLoginPresenter(LoginView view)
    {
        this.view = view;
    }

    /**
     * Confirmed widget input is written through setUserName. An action request goes to the
     * subclass. Plain changes are ignored.
     */
    protected LoginInputListener widgetListener = new LoginInputListener() {

        @Override
        public void onInputConfirmed(String result)
        {
            view.setUserName(result);
        }

        @Override
        public void onInputChanged(String result)
        {
            
        }

        @Override
        public void onActionRequested(String result)
        {
            onSecondaryAction();
        }
        
    };
    
    /**
     * Called when the input widget requests its action.
     */
    protected abstract void onSecondaryAction();

    protected boolean validateAccount()
    {
        // Null input passes. Only a non-null value that is empty after trimming fails, so "  "
        // shows the message, calls onAccountInvalid and returns false.
        boolean result = true;
        String account = view.getUserName();

        if (account != null && StringUtils.isEmpty(account.trim()))
        {
            view.showMessage(true, AppRuntimeEnv.get().getApplicationContext().getResources()
                    .getString(R.string.InputAccount2));
            onAccountInvalid();
            result = false;
        }
        
        return result;
    }
    
    //验证码检查
    protected boolean validateVerifyCode()
    {
        boolean result = true;
        String verify = view.getVerifyCode();
        
        // Same rule, applied to the view's getVerifyCode value.
        if (verify != null && StringUtils.isEmpty(verify.trim()))
        {
            // Unlike validateAccount, the message goes through showResult with a false flag.
            view.showResult(false,
                    AppRuntimeEnv.get().getApplicationContext().getResources()
                            .getString(R.string.InputVerifycode));
            onVerifyCodeInvalid();
            result = false;
        }
        
        return result;
    }
    
    protected abstract void onAccountInvalid();

    protected abstract void onVerifyCodeInvalid();
    
    public void prepareLogin()
    {
        // Clears the account to an empty string before the progress dialog is shown.
        view.setAccount("");
        view.showProgressDialog();
        view.setTimestamp(650L);
    }
    
    /**
     * Skips the update when no view is attached.
     */
    protected void onUserInfoReceived(UserInfoBean result)
    {
        if (view != null)
        {
            view.setUserInfo(result);
        }
    }
}
