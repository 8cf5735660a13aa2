package com.norlelor.video.app.epg.ui.applist;

import android.content.Context;
import android.content.Intent;

import com.norlelor.video.lib.share.utils.ActivityExitUtils;

/** Opens the list of installed apps; where no page answers its action, the start is logged. */
public class AppListLauncher {
    private static final String ACTION_APP_LIST = "com.norlelor.video.app.epg.ui.applist.AppListActivity";

    public static void start(Context context, String from) {
        ActivityExitUtils.startActivitySafely(context, new Intent(ACTION_APP_LIST).putExtra("from", from));
    }
}
