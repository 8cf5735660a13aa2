package com.norlelor.video.app.epg.home.data.hdata;

import com.norlelor.video.app.epg.home.data.hdata.task.BaseTask;

/** Runs the home's data reloads through the home data centre. */
public class HistoryDataManager {
    private static final HistoryDataManager INSTANCE = new HistoryDataManager();

    public static HistoryDataManager getInstance() {
        return INSTANCE;
    }

    public void reload(BaseTask task) {
        HomeDataCenter.getInstance().execute(task);
    }
}
