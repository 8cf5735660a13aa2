package com.norlelor.video.lib.share.pingback;

import com.norlelor.video.app.epg.home.data.pingback.PingbackHelper;
import com.norlelor.video.app.epg.home.data.provider.TabProvider;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data.model.TabModel;

/** The resource group (page) of the tab the user is on, for the pingbacks of its items. */
public class ResGroupPingbackHelper {
    private static final ResGroupPingbackHelper INSTANCE = new ResGroupPingbackHelper();

    public static ResGroupPingbackHelper getInstance() {
        return INSTANCE;
    }

    /** The current tab's resource group id, or "" when the tab is not known. */
    public String getResGroupId() {
        String tabName = PingbackHelper.getInstance().getTabName();
        for (TabModel tab : TabProvider.getInstance().getTabList()) {
            if (tabName.equals(tab.getTitle())) {
                return tab.getResourceGroupId();
            }
        }
        return "";
    }
}
