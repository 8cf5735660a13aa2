package com.norlelor.video.app.epg.home.view;

import com.norlelor.video.app.epg.home.data.hdata.HistoryDataManager;
import com.norlelor.video.app.epg.home.data.manager.HomeDataManager;
import com.norlelor.video.app.epg.home.data.provider.TabProvider;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data.model.TabModel;

import java.util.List;

/**
 * What the home's pop-up windows ask of the home: its tab ids, a reload of its data after a gift was taken, and who
 * is told when the chase-video window has ended.
 */
public class HomeChaseHolder {

    /** Told when the chase-video window has ended. */
    public interface Callback {
        void onChaseVideoEnd();
    }

    private Callback mCallback;

    public Callback getCallback() {
        return mCallback;
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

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
