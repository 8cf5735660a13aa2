package com.norlelor.video.lib.share.uikit2.module;

import com.norlelor.video.lib.share.uikit2.model.CardInfoModel;
import com.norlelor.video.lib.share.uikit2.view.HighlightHolder;

import java.util.List;

/** A card's header: its title, tip and tabs (the data) and the view that draws them (the binder). */
public interface HeaderModule {
    /** The header view, as its data drives the tab focus. */
    interface HeaderBinder {
        void setTabFocused(int index);

        void clearTabFocus();

        void setTabFocusDownId(int downId);
    }

    /** What the header view shows. The tab label lists are null when the header draws no tab labels. */
    interface HeaderData {
        void setBinder(HeaderBinder binder);

        CardInfoModel getCardInfoModel();

        String getColorSuffix();

        HighlightHolder getFocusHighlight();

        List getTabNames();

        int getSelectedIndex();

        List getTabCenters();

        List getTabStarts();

        List getTabEnds();

        int getMaxTabWidth();

        int getTabGap();

        List<String> getTabList();

        int getDefaultTab();

        TabActionPolicy getTabActionPolicy();

        int getTabIndex();
    }

    /** What a card does when one of its header tabs is selected or clicked. */
    interface TabActionPolicy {
        void onTabSelected(int index);

        void onTabClicked(int index);
    }
}
