package com.norlelor.video.app.epg.ui.ucenter.account.login.contract;

import android.text.method.TransformationMethod;

/** The set-password screen as its presenter drives it. */
public interface LoginView {
    String getPassword();

    void setPassword(String password);

    void closeActivity();

    /** Masks the password. */
    void showPassword();

    /** Shows the password in plain text. */
    void hidePassword();

    TransformationMethod getTransformationMethod();

    void showError(String error);

    void hideError();

    void showLoading();

    void hideLoading();

    void setLoadingText(String text);
}
