package com.norlelor.video.lib.share.uikit2.card;

import com.norlelor.video.albumlist.layout.BlockLayout;
import com.norlelor.video.albumlist.layout.ListLayout;

/** The card's items one below the other. */
public class ListCard extends StandardCard {
    @Override
    public BlockLayout createBlockLayout() {
        return new ListLayout();
    }
}
