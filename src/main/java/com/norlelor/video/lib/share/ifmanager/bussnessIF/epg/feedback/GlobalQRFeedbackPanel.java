package com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.feedback;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The panel a page shows in place of its content when a request failed, for feedback by QR code. */
public class GlobalQRFeedbackPanel extends FrameLayout {
    public GlobalQRFeedbackPanel(Context context) {
        super(context);
    }

    public GlobalQRFeedbackPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
