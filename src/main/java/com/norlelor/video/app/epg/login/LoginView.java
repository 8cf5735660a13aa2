/*
 * Declares the operations a login screen offers to its controller: showing loading and progress
 * states, reading and setting the input fields and the area code, running a countdown timer, and
 * reporting login results and status changes. GlobalVerifyDialog takes an implementation in its
 * constructor.
 */
package com.norlelor.video.app.epg.login;

import android.graphics.Bitmap;

import com.norlelor.video.app.epg.widget.LoginInputListener;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter.account.bean.UserInfoBean;

/**
 * UI部分的方法
 */
public interface LoginView {
    void setLoading(boolean show);

    void showQrCode();

    void setVerifyImage(Bitmap bitmap);

    void showProgressDialog();

    void hideProgressDialog();

    void showMessage(boolean showMessage, String msg);

    void clearInput();

    void reset();

    void refreshView();

    String getPassword();

    String getVerifyCode();

    String getUserName();

    String getMessageCode();

    void setErrorState(boolean isMailError, int maxTimes);

    void setMessageCode(String messageCode);

    void setUserName(String userName);

    void setSendCodeText(String text);

    void setPassword(String password);

    void setAccount(String username);

    public void setCountdown(long countdown);

    void setTimestamp(long timestamp);

    void setLastTime(long lastTime);

    void setUserInfo(UserInfoBean userInfo);

    void setExpireTime(long expirationTime);

    void setVerifyCode(String verifyCode);

    void startTimer();

    void stopTimer();

    void onLoginSuccess();

    void showResult(boolean success, String message);

    void onLoginFailed();

    /**
     * Receives both the previous and the new status value, so an implementation can react to the
     * transition itself.
     */
    void onStatusChanged(int lastStatus, int currentStatus);

    void showWidget(LoginInputListener loginInputListener);

    boolean isLoggedIn();

    /**
     * Gives callers access to the captcha dialog that the screen holds.
     */
    GlobalVerifyDialog getDialog();

    public void switchToLogin();

    public String getAreaCode();
}
