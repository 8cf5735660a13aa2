package com.norlelor.video.app.epg.home.data.manager;

import com.norlelor.video.app.epg.home.data.hdata.task.BaseTask;
import com.norlelor.video.app.epg.home.data.hdata.task.TabDataTask;

/** Makes the home's data tasks. */
public class HomeDataManager {

    /** The task that reloads the home's tabs into the tab provider. */
    public static BaseTask getTabDataTask() {
        return new TabDataTask();
    }

    /** The new-user gift activity, as the activity detail request names it. */
    public static String getGiftActivityId() {
        return "1";
    }
}
