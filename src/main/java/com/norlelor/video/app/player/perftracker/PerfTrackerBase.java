package com.norlelor.video.app.player.perftracker;

/** A module's performance tracker, named by its module. */
public abstract class PerfTrackerBase {

    public abstract String getModuleName();
}
