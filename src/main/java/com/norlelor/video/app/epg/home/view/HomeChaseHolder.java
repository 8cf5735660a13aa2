package com.norlelor.video.app.epg.home.view;

import com.norlelor.video.app.epg.home.data.hdata.HistoryDataManager;
import com.norlelor.video.app.epg.home.data.manager.HomeDataManager;
import com.norlelor.video.app.epg.home.data.provider.TabProvider;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data.model.TabModel;

import java.util.List;

/** What the new-user gift flow asks of the home: its tab ids, and a reload of its data after a gift was taken. */
public class HomeChaseHolder {

    public int[] getTabIds() {
        List<TabModel> tabs = TabProvider.getInstance().getTabList();
        int[] ids = new int[tabs.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = tabs.get(i).getId();
        }
        return ids;
    }

    /** Reloads the home's tabs, so content the taken gift opens is shown. */
    public void refreshChaseData() {
        HistoryDataManager.getInstance().reload(HomeDataManager.getTabDataTask());
    }
}
