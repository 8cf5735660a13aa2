package com.norlelor.video.app.epg.home.data.hdata.task;

/** A home data task: invoke does the work (off the UI thread), onOneTaskFinished follows it. */
public abstract class BaseTask {

    public abstract void invoke();

    public abstract void onOneTaskFinished();
}
