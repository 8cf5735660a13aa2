package com.norlelor.video.app.epg.home.data.task;

import com.norlelor.video.app.epg.home.data.hdata.task.BaseTask;
import com.norlelor.video.app.epg.home.data.hdata.task.PersonalMessageTask;

/** Makes the home data tasks that are run on demand. */
public class HomeTaskFactory {

    /** The task that fetches the user's personal messages into the message store. */
    public static BaseTask createMessageTask() {
        return new PersonalMessageTask();
    }
}
