/*
 * Message center settings: a dot-prefixed activity class name, the package name from the build
 * settings, and an enable flag that is always true.
 */
package com.norlelor.video.app.epg.msgcenter;

import com.norlelor.video.lib.share.project.ProjectManager;

public class MsgCenterConfig
{
    public static String activityClassName;

    static
    {
        MsgCenterConfig.activityClassName = ".app.epg.ui.imsg.MsgCenterActivity";
    }

    public MsgCenterConfig()
    {
        super();
    }

    public static String getAppPackageName()
    {
        return ProjectManager.getInstance().getBuild().getPackageName();
    }

    public static boolean isEnabled()
    {
        return true;
    }
}
