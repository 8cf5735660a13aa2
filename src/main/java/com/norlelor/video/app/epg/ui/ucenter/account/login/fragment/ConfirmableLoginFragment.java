package com.norlelor.video.app.epg.ui.ucenter.account.login.fragment;

/** A login step that asks the user before Back leaves it. */
public interface ConfirmableLoginFragment {
    /** False while the user has not confirmed leaving. */
    boolean confirmBack();
}
