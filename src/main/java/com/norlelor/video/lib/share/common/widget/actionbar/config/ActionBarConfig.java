package com.norlelor.video.lib.share.common.widget.actionbar.config;

import com.norlelor.video.lib.share.project.ProjectManager;

/** What the home action bar shows. */
public class ActionBarConfig {

    /** The gift entry shows when this build has the new-user gift. */
    public static boolean isShowGift() {
        return ProjectManager.getInstance().getBuild().isShowNewUserGift();
    }
}
