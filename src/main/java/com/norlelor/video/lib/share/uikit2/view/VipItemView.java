package com.norlelor.video.lib.share.uikit2.view;

import android.content.Context;

/** The first VIP tile layout: drawn from its style and show data. */
public class VipItemView extends StandardItemView {
    public VipItemView(Context context) {
        super(context);
    }
}
