package com.norlelor.video.app.epg.ui.ucenter.account.login;

/** What the on-screen login keyboards report: a key's text, delete, done and a keyboard switch. */
public interface LoginKeyboardListener {
    void onTextInput(String tag);

    void onDelete();

    void onComplete();

    void onSwitchToMark();

    void onSwitchToT9();
}
