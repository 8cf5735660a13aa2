/*
 * Extends LoginHost with a call that builds a GlobalDialog from content, two labelled buttons and
 * a negative-button flag, plus its dismiss.
 */
package com.norlelor.video.app.epg.ui.ucenter.account.login;

import android.view.View.OnClickListener;

import com.norlelor.video.lib.share.common.widget.GlobalDialog;

public interface LoginDialogHost extends LoginHost{
    public GlobalDialog showDialog(CharSequence content, String btnYesContent, OnClickListener yesListener, String btnNoContent, OnClickListener noListener, boolean shouldShowNegativeButton);
    public void dismissDialog(GlobalDialog dialog);
}
