/*
 * Declares the two interfaces linking a source list item to its list view: a host that reports
 * visible positions and moves focus, and the item view that receives that host.
 */
package com.norlelor.video.app.epg.home.component.item;

import com.norlelor.video.lib.share.uikit2.module.ListModule;

public class SourceItemContract {

    public interface ListPositionHost {
        int findFirstVisibleItemPosition();

        int findLastVisibleItemPosition();

        void setFocusPosition(int i, boolean flag);
    }

    public interface SourceItemView extends ListModule.ListData {

        int getSelectedIndex();

        boolean hasFocusState();

        boolean isShowing();

        void setFocusState(boolean flag);

        void setHost(ListPositionHost host);
    }
}
