package com.norlelor.video.lib.share.uikit2.item;

import com.norlelor.video.lib.share.uikit2.model.CardInfoModel;
import com.norlelor.video.lib.share.uikit2.module.HeaderModule;
import com.norlelor.video.lib.share.uikit2.view.HighlightHolder;

import java.util.List;

/**
 * A card's header line (title and tabs), the first item of a card that has a header; the header
 * view draws it. Tabs come from the card (setTabTitles); the title and its colours from the card's
 * model.
 */
public class EndMarkerItem extends BaseItem implements HeaderModule.HeaderData {
    private HeaderModule.HeaderBinder binder;
    private HeaderModule.TabActionPolicy tabActionPolicy;
    private List<String> tabTitles;
    private int tabIndex;

    @Override
    public int getType() {
        return 2006;
    }

    @Override
    public void setBinder(HeaderModule.HeaderBinder binder) {
        this.binder = binder;
    }

    @Override
    public CardInfoModel getCardInfoModel() {
        return getCard().getModel();
    }

    @Override
    public String getColorSuffix() {
        return getCard().getTheme();
    }

    @Override
    public HighlightHolder getFocusHighlight() {
        return null;
    }

    /** Tab labels drawn by the header itself: none; tabs are shown by the tab group (getTabList). */
    @Override
    public List getTabNames() {
        return null;
    }

    @Override
    public int getSelectedIndex() {
        return tabIndex;
    }

    @Override
    public List getTabCenters() {
        return null;
    }

    @Override
    public List getTabStarts() {
        return null;
    }

    @Override
    public List getTabEnds() {
        return null;
    }

    @Override
    public int getMaxTabWidth() {
        return 0;
    }

    @Override
    public int getTabGap() {
        return 0;
    }

    @Override
    public List<String> getTabList() {
        return tabTitles;
    }

    @Override
    public int getDefaultTab() {
        return tabIndex;
    }

    @Override
    public HeaderModule.TabActionPolicy getTabActionPolicy() {
        return tabActionPolicy;
    }

    @Override
    public int getTabIndex() {
        return tabIndex;
    }

    public void setTabActionPolicy(HeaderModule.TabActionPolicy policy) {
        this.tabActionPolicy = policy;
    }

    public void setTabTitles(List<String> titles) {
        this.tabTitles = titles;
    }

    public void setTabIndex(int index) {
        this.tabIndex = index;
    }

    /** Selects the tab and moves the header view's tab focus to it. */
    public void selectTab(int index) {
        this.tabIndex = index;
        if (binder != null) {
            binder.setTabFocused(index);
        }
    }
}
