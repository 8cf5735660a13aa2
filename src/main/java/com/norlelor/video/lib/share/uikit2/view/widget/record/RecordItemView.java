/*
 * A StandardItemView under its own type for play-record tiles, with no behaviour of its own.
 */
package com.norlelor.video.lib.share.uikit2.view.widget.record;

import android.content.Context;

import com.norlelor.video.lib.share.uikit2.view.StandardItemView;

/** A play-record tile. */
public class RecordItemView extends StandardItemView {
    public RecordItemView(Context context) {
        super(context);
    }
}
