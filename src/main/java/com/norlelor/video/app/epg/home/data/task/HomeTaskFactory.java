package com.norlelor.video.app.epg.home.data.task;

import com.norlelor.video.app.epg.home.data.hdata.task.BaseTask;
import com.norlelor.video.app.epg.home.data.hdata.task.BootSettingTask;
import com.norlelor.video.app.epg.home.data.hdata.task.DevicePerformanceTask;
import com.norlelor.video.app.epg.home.data.hdata.task.PersonPromotionTask;
import com.norlelor.video.app.epg.home.data.hdata.task.PersonalMessageTask;
import com.norlelor.video.app.epg.home.data.hdata.task.PluginApkUpgradeTask;
import com.norlelor.video.app.epg.home.data.hdata.task.PointHomeTask;
import com.norlelor.video.app.epg.home.data.hdata.task.PromotionAppTask;
import com.norlelor.video.app.epg.home.data.hdata.task.PushClientInitTask;
import com.norlelor.video.app.epg.home.data.hdata.task.ResourceRequestTask;
import com.norlelor.video.app.epg.home.data.hdata.task.ThemeRequestTask;
import com.norlelor.video.app.epg.home.data.hdata.task.UserGiftMessageTask;

import java.util.ArrayList;
import java.util.List;

/** Makes the home data tasks: those run when home starts, and those run on demand. */
public class HomeTaskFactory {

    /** The tasks run once each time the home screen is created. */
    public static List<BaseTask> createHomeTasks() {
        List<BaseTask> tasks = new ArrayList<BaseTask>();
        tasks.add(new BootSettingTask());
        tasks.add(new DevicePerformanceTask());
        tasks.add(createMessageTask());
        tasks.add(new ResourceRequestTask());
        tasks.add(new PromotionAppTask());
        tasks.add(new PersonPromotionTask());
        tasks.add(new PointHomeTask());
        tasks.add(new UserGiftMessageTask());
        tasks.add(new ThemeRequestTask());
        tasks.add(new PushClientInitTask());
        tasks.add(new PluginApkUpgradeTask());
        return tasks;
    }

    /** The task that fetches the user's personal messages into the message store. */
    public static BaseTask createMessageTask() {
        return new PersonalMessageTask();
    }
}
