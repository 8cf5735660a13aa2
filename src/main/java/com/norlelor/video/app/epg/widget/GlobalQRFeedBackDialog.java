package com.norlelor.video.app.epg.widget;

import android.content.Context;

import com.norlelor.video.lib.share.common.widget.GlobalDialog;

/** The feedback dialog that shows a QR code beside its message. */
public class GlobalQRFeedBackDialog extends GlobalDialog {

    public GlobalQRFeedBackDialog(Context context) {
        super(context);
    }
}
