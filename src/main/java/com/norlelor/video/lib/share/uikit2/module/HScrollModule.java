package com.norlelor.video.lib.share.uikit2.module;

import com.norlelor.video.albumlist.widget.BlocksView;
import com.norlelor.video.lib.share.uikit2.model.CardInfoModel;
import com.norlelor.video.lib.share.uikit2.page.Page;

/** A card's items in one horizontal scrolling row. */
public interface HScrollModule {
    /** The row's view, as the data reaches it. */
    interface ScrollBindable {
    }

    /** What the row shows: its card, its items' adapter and the listener of all its events. */
    interface HScrollData {
        void setBindable(ScrollBindable bindable);

        CardInfoModel getCardInfoModel();

        BlocksView.Adapter getAdapter();

        Page.EventListener getListener();
    }
}
