package com.norlelor.video.lib.share.uikit2.module;

import com.norlelor.video.albumlist.widget.BlocksView;
import com.norlelor.video.lib.share.uikit2.page.Page;

/** A list of items in one view. */
public interface ListModule {
    /** What the list view shows: the adapter of its items and the listener of all its events. */
    interface ListData {
        BlocksView.Adapter getAdapter();

        Page.EventListener getListener();
    }
}
