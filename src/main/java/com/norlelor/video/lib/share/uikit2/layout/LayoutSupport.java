package com.norlelor.video.lib.share.uikit2.layout;

import com.norlelor.video.albumlist.layout.BlockLayout;
import com.norlelor.video.albumlist.widget.BlocksView;

import java.util.List;

/** How a page lays its cards out in the list it is bound to. */
public class LayoutSupport {
    /** The bound list: takes one block layout per card. */
    public interface LayoutCallback {
        void applyLayouts(List<BlockLayout> layouts);

        BlocksView getBlocksView();

        boolean isAtTop();
    }
}
