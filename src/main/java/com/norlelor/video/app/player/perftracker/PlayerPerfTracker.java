/*
 * A performance tracker that reports under the module name "Player" and inherits everything else
 * from PerfTrackerBase.
 */
package com.norlelor.video.app.player.perftracker;

public class PlayerPerfTracker extends PerfTrackerBase {

    public PlayerPerfTracker() {
    }

    @Override
    public String getModuleName() {
        return "Player";
    }

}
