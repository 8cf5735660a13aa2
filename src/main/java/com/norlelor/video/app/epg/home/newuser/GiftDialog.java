package com.norlelor.video.app.epg.home.newuser;

import android.content.Context;
import android.content.DialogInterface;

/** The first-day gift dialog: type 1 takes the gift and turns into the type 2 success dialog, whose button closes it. */
public class GiftDialog extends NewUserGiftBaseDialog implements NewUserGiftContract.GiftDialogView {

    /** Called when the type 1 button took the gift, to reconfigure the dialog in place. */
    public interface Callback {
        void onConfigure(GiftDialog dialog);
    }

    private Callback callback;
    private int type;

    public GiftDialog(Context context) {
        super(context);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                presenter.onGiftDialogClose();
            }
        });
    }

    @Override
    protected void onButtonClick() {
        if (type == 1) {
            if (callback != null) {
                callback.onConfigure(this);
            }
            presenter.onFetchGiftClick();
        } else {
            dismiss();
        }
    }

    @Override
    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void setType(int type) {
        this.type = type;
    }
}
