package com.norlelor.video.app.epg.home.newuser;

import android.content.Context;
import android.content.DialogInterface;

import com.norlelor.video.app.epg.R;
import com.norlelor.video.lib.share.utils.ResUtils;

/** A VIP gift was taken: the button goes to the home's VIP tab; closing reloads the gift detail. */
public class GiftTakeSuccessDialog extends NewUserGiftBaseDialog implements NewUserGiftContract.GiftTakeSuccessView {

    public GiftTakeSuccessDialog(Context context) {
        super(context);
        setButtonText(ResUtils.getString4(R.string.epg_gift_go_home));
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                onDismissed();
            }
        });
    }

    protected void onDismissed() {
        presenter.onVipGiftFetchSuccessDismiss();
    }

    @Override
    protected void onButtonClick() {
        dismiss();
        presenter.onHomeClick();
    }
}
