package com.norlelor.video.app.player.core;

import com.norlelor.video.lib.share.project.ProjectManager;

/** Settings of the player as a whole. */
public class PlayerCore {

    /**
     * Whether guide tips stay off: so in monkey-test builds, where random keys would otherwise
     * follow a guide away from the page under test.
     */
    public static boolean isGuideDisabled() {
        return ProjectManager.getInstance().getBuild().isSupportMonkeyTest();
    }
}
