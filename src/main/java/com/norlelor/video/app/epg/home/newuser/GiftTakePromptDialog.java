package com.norlelor.video.app.epg.home.newuser;

import android.content.Context;

import com.norlelor.video.app.epg.R;
import com.norlelor.video.lib.share.utils.ResUtils;

/** Asks a logged-out user to log in and take the day's gift. */
public class GiftTakePromptDialog extends NewUserGiftBaseDialog implements NewUserGiftContract.GiftTakePromptView {

    public GiftTakePromptDialog(Context context) {
        super(context);
        setButtonText(ResUtils.getString4(R.string.epg_gift_login_and_take));
    }

    @Override
    protected void onButtonClick() {
        dismiss();
        presenter.loginAndFetch();
    }

    @Override
    public void setText(String text) {
        setTitle(text);
    }

    /** The button reads the same for every gift type. */
    @Override
    public void setGiftType(int giftType) {
    }
}
