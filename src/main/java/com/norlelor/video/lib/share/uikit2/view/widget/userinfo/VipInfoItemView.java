/*
 * A StandardItemView under its own type for the VIP info tile, with no behaviour of its own.
 */
package com.norlelor.video.lib.share.uikit2.view.widget.userinfo;

import android.content.Context;

import com.norlelor.video.lib.share.uikit2.view.StandardItemView;

/** The user's VIP info tile. */
public class VipInfoItemView extends StandardItemView {
    public VipInfoItemView(Context context) {
        super(context);
    }
}
