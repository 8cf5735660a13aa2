/*
 * A StandardItemView under its own type, with no behaviour of its own.
 */
package com.norlelor.video.lib.share.uikit2.view;

import android.content.Context;

/** A cover-flow tile. */
public class FlowCardView extends StandardItemView {
    public FlowCardView(Context context) {
        super(context);
    }
}
