/*
 * Gives access to the home's tabs through one shared instance that reads the tab provider's list.
 */
package com.norlelor.video.app.epg.home.data.tab;

import com.norlelor.video.app.epg.home.data.provider.TabProvider;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data.model.TabModel;

import java.util.List;

/** The home's tabs, as the tab provider holds them. */
public class TabDataManager {
    private static final TabDataManager INSTANCE = new TabDataManager();

    public static TabDataManager getInstance() {
        return INSTANCE;
    }

    /**
     * Returns the provider's own list, not a copy. It changes when TabDataTask replaces the tabs,
     * and any change made through it reaches the provider.
     */
    public List<TabModel> getTabs() {
        return TabProvider.getInstance().getTabList();
    }
}
