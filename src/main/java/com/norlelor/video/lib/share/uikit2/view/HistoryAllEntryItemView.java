package com.norlelor.video.lib.share.uikit2.view;

import android.content.Context;

/** The all-history entry tile at the end of a history card. */
public class HistoryAllEntryItemView extends StandardItemView {
    public HistoryAllEntryItemView(Context context) {
        super(context);
    }
}
