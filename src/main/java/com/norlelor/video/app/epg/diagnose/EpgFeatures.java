/*
 * Static feature hooks for the EPG: builds the QR feedback dialog, supplies layout and image
 * resource ids, and reads the album-list cache and MAC auth switches from the project build
 * settings.
 */
package com.norlelor.video.app.epg.diagnose;

import android.content.Context;

import com.norlelor.video.app.epg.R;
import com.norlelor.video.app.epg.widget.GlobalQRFeedBackDialog;
import com.norlelor.video.lib.share.common.widget.GlobalDialog;
import com.norlelor.video.lib.share.project.ProjectManager;

public class EpgFeatures
{
    public EpgFeatures()
    {
        super();
    }

    public static GlobalDialog createQrFeedBackDialog(Context context)
    {
        return new GlobalQRFeedBackDialog(context);
    }

    public static int getDigitKeyboardLayout()
    {
        return R.layout.epg_net_diagnose_digit_keyboard;
    }

    public static int getWelcomeImageRes()
    {
        return R.drawable._0_epg_gitv_welcome_plugin;
    }

    public static boolean isAlbumListCacheEnabled()
    {
        // Read from the build on each call, not cached here.
        return ProjectManager.getInstance().getBuild().isUseAlbumListCache();
    }

    public static boolean isAvailable()
    {
        // Returns true unconditionally; no build setting is consulted.
        return true;
    }

    public static boolean isMacAuthRequired()
    {
        return ProjectManager.getInstance().getBuild().shouldAuthMac();
    }

    public static boolean isSupported()
    {
        return true;
    }
}
