package com.norlelor.video.app.epg.ui.ucenter.account.login;

import android.os.Bundle;

import com.norlelor.video.app.epg.ui.ucenter.account.login.fragment.BaseLoginFragment;

/** The activity that shows the login fragments: a fragment asks it to show another one. */
public interface LoginHost {

    void addFragment(BaseLoginFragment fragment, Bundle bundle);
}
