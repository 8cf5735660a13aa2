/*
 * Fills a focusable vertical pair of text views from a LoginInfo on each bind. Signed in, the
 * first line shows the account label, followed by the VIP string for VIP users, and the second
 * line shows the login subtitle. Signed out, the first line shows the login hint and the second is
 * emptied. The unbind, show and hide callbacks leave the views as they are.
 */
package com.norlelor.video.app.epg.uikit.view;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlelor.video.app.epg.R;
import com.norlelor.video.app.epg.uikit.data.LoginData.LoginInfo;
import com.norlelor.video.lib.share.uikit2.view.Bindable;

/**
 * The login tile of a list card: the login hint while signed out; the account, the user name and
 * the VIP flag once signed in.
 */
public class LoginItemView extends LinearLayout implements Bindable<LoginInfo> {
    private final TextView titleView;
    private final TextView subtitleView;

    public LoginItemView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setFocusable(true);
        titleView = new TextView(context);
        subtitleView = new TextView(context);
        addView(titleView);
        addView(subtitleView);
    }

    @Override
    public void onBind(LoginInfo presenter) {
        if (presenter.isLoggedIn()) {
            String name = presenter.getAccountLabel();
            // For example, a VIP with label "abc" reads "abc " plus the epg_uikit_login_vip
            // string, and a non-VIP reads just "abc".
            titleView.setText(presenter.isVipUser() ? name + " " + getContext().getString(R.string.epg_uikit_login_vip) : name);
            subtitleView.setText(presenter.getLoginSubtitle());
        } else {
            titleView.setText(presenter.getLoginHint());
            // Cleared so that a view rebound after sign-out does not keep the previous user's
            // subtitle.
            subtitleView.setText("");
        }
    }

    @Override
    public void onUnbind(LoginInfo presenter) {
    }

    @Override
    public void onShow(LoginInfo presenter) {
    }

    @Override
    public void onHide(LoginInfo presenter) {
    }
}
