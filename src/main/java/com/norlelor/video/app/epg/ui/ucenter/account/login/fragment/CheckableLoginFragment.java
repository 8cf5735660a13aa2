package com.norlelor.video.app.epg.ui.ucenter.account.login.fragment;

/** A login step that can refuse the Back key. */
public interface CheckableLoginFragment {
    /** False keeps the step on screen. */
    boolean allowBack();
}
