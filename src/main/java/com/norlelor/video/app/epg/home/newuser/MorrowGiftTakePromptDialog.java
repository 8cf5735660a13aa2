package com.norlelor.video.app.epg.home.newuser;

import android.content.Context;

/** The take prompt of a VIP gift, with the gift's own picture. */
public class MorrowGiftTakePromptDialog extends GiftTakePromptDialog {
    public MorrowGiftTakePromptDialog(Context context) {
        super(context);
    }
}
