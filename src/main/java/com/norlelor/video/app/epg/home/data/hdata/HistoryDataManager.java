package com.norlelor.video.app.epg.home.data.hdata;

import com.norlelor.video.app.epg.home.data.hdata.task.BaseTask;
import com.norlelor.video.app.epg.home.data.hdata.task.UserGiftMessageTask;

/** Runs the home's data reloads through the home data centre. */
public class HistoryDataManager {
    private static final HistoryDataManager INSTANCE = new HistoryDataManager();

    public static HistoryDataManager getInstance() {
        return INSTANCE;
    }

    public void reload(BaseTask task) {
        HomeDataCenter.getInstance().execute(task);
    }

    /** Reloads the gift activity's detail; the gift task posts it to the gift flow. */
    public void fetchGiftActivityDetail(String activityId) {
        reload(new UserGiftMessageTask());
    }
}
