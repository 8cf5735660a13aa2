package com.norlelor.video.app.epg.uikit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The top view of the user-centre item; it holds the VIP status text (epg_txt_ucenter_status). */
public class UCenterTopItemView extends FrameLayout {

    public UCenterTopItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
