/*
 * A StandardItemView under its own type for play-history tiles, with no behaviour of its own.
 */
package com.norlelor.video.lib.share.uikit2.view.widget.record;

import android.content.Context;

import com.norlelor.video.lib.share.uikit2.view.StandardItemView;

/** A play-history tile. */
public class HistoryItemView extends StandardItemView {
    public HistoryItemView(Context context) {
        super(context);
    }
}
