/*
 * Keeps the typed password in a buffer that the keyboard callbacks grow and shrink, copying each
 * change into the view; init must run first, as it reads the success target and empties the
 * buffer. Submitting checks the view's text, then sends it with the session's auth cookie through
 * a blocking API call on a worker thread. It sends a pingback for the outcome and shows that
 * outcome in the view through a main-thread handler.
 */
package com.norlelor.video.app.epg.ui.ucenter.account.login.presenter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.method.PasswordTransformationMethod;

import com.norlelor.tvapi.tv3.ApiException;
import com.norlelor.tvapi.tv3.ApiResult;
import com.norlelor.tvapi.tv3.IApiCallback;
import com.norlelor.tvapi.tv3.ITVApi;
import com.norlelor.video.app.epg.ui.ucenter.account.login.LoginSessionHolder;
import com.norlelor.video.app.epg.ui.ucenter.account.login.contract.LoginView;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.framework.core.utils.ThreadUtils;
import com.norlelor.video.lib.share.ifimpl.ucenter.account.pingback.LoginPingbackHelper;
import com.norlelor.video.lib.share.ifmanager.ServiceManager2;

/**
 * The set-password step: builds the password from the keyboards' input (8 to 20 characters,
 * letters and digits both present) and sends it to the passport for the account just signed in.
 */
public class LoginPresenter {
    private static final String TAG = "EPG/login/LoginPresenter";
    /**
     * Both bounds are inclusive in checkPassword; MAX_LENGTH also caps typing in onTextInput.
     */
    static final int MIN_LENGTH = 8;
    static final int MAX_LENGTH = 20;

    private final LoginView view;
    private final Bundle arguments;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final StringBuilder password = new StringBuilder();
    /**
     * Stays -1 until init reads succ_to, and also when the bundle has none; here it only goes into
     * the success log.
     */
    private int successTarget = -1;
    private String pingbackPage;
    private String pingbackSource;

    public LoginPresenter(LoginView view, Bundle arguments) {
        this.view = view;
        this.arguments = arguments;
    }

    public void init() {
        successTarget = arguments.getInt("succ_to", -1);
        password.setLength(0);
    }

    public void setPingbackParams(String page, String source) {
        pingbackPage = page;
        pingbackSource = source;
    }

    public void onTextInput(String text) {
        // Rejects the whole key text when it would pass the cap: with 19 characters typed, a
        // two-character text gives 21 and is refused, while a one-character one makes 20 and is
        // taken.
        if (password.length() + text.length() > MAX_LENGTH) {
            view.showError("密码不能超过" + MAX_LENGTH + "位");
            return;
        }
        password.append(text);
        view.setPassword(password.toString());
        view.hideError();
    }

    public void onDelete() {
        if (password.length() > 0) {
            password.setLength(password.length() - 1);
            view.setPassword(password.toString());
        }
        // The error is cleared even when the buffer was already empty.
        view.hideError();
    }

    /** Masks a shown password, shows a masked one. */
    public void togglePasswordVisibility() {
        if (view.getTransformationMethod() instanceof PasswordTransformationMethod) {
            view.hidePassword();
        } else {
            view.showPassword();
        }
    }

    /** Null when the password may be sent, else the error to show. */
    static String checkPassword(String pwd) {
        // Null is treated like a too-short password, so both get the same length message.
        if (pwd == null || pwd.length() < MIN_LENGTH || pwd.length() > MAX_LENGTH) {
            return "请输入8~20位数字和字母";
        }
        boolean letter = false;
        boolean digit = false;
        for (int i = 0; i < pwd.length(); i++) {
            char c = pwd.charAt(i);
            // Only ASCII letters and digits count; symbols are allowed but set neither flag, so
            // "abcdefgh" fails and "abcdefg1" passes.
            letter |= (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z');
            digit |= c >= '0' && c <= '9';
        }
        return letter && digit ? null : "密码需同时包含数字和字母";
    }

    public void submitPassword() {
        final String pwd = view.getPassword();
        String error = checkPassword(pwd);
        if (error != null) {
            view.showError(error);
            return;
        }
        String cookie = LoginSessionHolder.getAuthCookie();
        // Prefers the cookie saved by the phone step; when that is null or empty, the account
        // manager's current cookie is used.
        final String authCookie = StringUtils.isEmpty(cookie) ? ServiceManager2.getAccountManager().getAuthCookie() : cookie;
        view.hideError();
        view.showLoading();
        view.setLoadingText("正在设置密码...");
        // callSync blocks, so the call runs on a worker thread; both callbacks hand their view
        // changes to the main-thread handler, as Android views may only be touched there.
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                ITVApi.setPwdApi().callSync(new IApiCallback<ApiResult>() {
                    @Override
                    public void onSuccess(ApiResult result) {
                        LogUtils.d(TAG, "set password ok, succ_to ", successTarget);
                        LoginPingbackHelper.getInstance().sendLoginSuccessPingback("setpswd", pingbackSource);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                view.hideLoading();
                                // Success closes the whole activity through the view rather than
                                // moving to another step.
                                view.closeActivity();
                            }
                        });
                    }

                    @Override
                    public void onException(final ApiException e) {
                        LogUtils.e(TAG, "set password failed ", e.getCode());
                        LoginPingbackHelper.getInstance().sendErrorPingback(e.getCode(), pingbackPage, "set_pwd", e);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                view.hideLoading();
                                // Failure leaves the typed password in place, so the user can
                                // submit again.
                                view.showError("密码设置失败,请稍后重试");
                            }
                        });
                    }
                }, authCookie, pwd, "");
            }
        });
    }
}
