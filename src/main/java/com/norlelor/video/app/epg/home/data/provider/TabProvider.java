package com.norlelor.video.app.epg.home.data.provider;

import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data.model.TabModel;

import java.util.ArrayList;
import java.util.List;

/** The home page's tabs. */
public class TabProvider {
    /** The channel id of the VIP tab. */
    public static final int VIP_CHANNEL_ID = 1000002;
    private static final TabProvider INSTANCE = new TabProvider();
    private final List<TabModel> mTabList = new ArrayList<TabModel>();

    public static TabProvider getInstance() {
        return INSTANCE;
    }

    public List<TabModel> getTabList() {
        return mTabList;
    }

    /** The tab that shows a channel, or null. */
    public TabModel getTabModelByChannelId(int channelId) {
        for (TabModel tab : mTabList) {
            if (tab.getChannelId() == channelId) {
                return tab;
            }
        }
        return null;
    }

    public boolean hasVipTab() {
        return getTabModelByChannelId(VIP_CHANNEL_ID) != null;
    }
}
