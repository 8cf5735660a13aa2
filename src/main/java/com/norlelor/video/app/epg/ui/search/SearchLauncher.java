/*
 * Starts the search screen and checks connectivity before a search. Both launch paths choose the
 * explicit search activity class, or an action-string intent on the Taiwan build. They then add
 * extras and start it through ActivityExitUtils.startActivitySafely.
 */
package com.norlelor.video.app.epg.ui.search;

import android.content.Context;
import android.content.Intent;

import com.norlelor.video.app.epg.R;
import com.norlelor.video.lib.framework.core.utils.NetworkUtils;
import com.norlelor.video.lib.share.common.widget.ToastHelper;
import com.norlelor.video.lib.share.project.ProjectManager;
import com.norlelor.video.lib.share.utils.ActivityExitUtils;

public class SearchLauncher {

    /**
     * The channelName value is written both as channel_name and as the tvsrchsource extra; flag
     * replaces all of the intent's flags. A null context starts nothing.
     */
    public static void launch(Context context, int channelId, String channelName, int flag) {
        if (context != null) {

            Intent intent = new Intent(context, QSearchActivity.class);

            // On the Taiwan build, the explicit intent built above is discarded for one resolved
            // by action name, which is then given the same extras.
            if (ProjectManager.getInstance().getBuild().isOttTaiwanVersion())
                intent = new Intent("com.norlelor.video.app.epg.search.QSearch4TWActivity");

            intent.putExtra("channel_id", channelId);
            intent.putExtra("channel_name", channelName);
            intent.putExtra("tvsrchsource", channelName);

            intent.setFlags(flag);

            ActivityExitUtils.startActivitySafely(context, intent);
        }
    }

    /**
     * Unlike launch, it sets no channel extras and no flags, and it marks the source as "tab".
     */
    public static void launchFromTab(Context context) {
        if (context != null) {
            Intent intent = new Intent(context, QSearchActivity.class);

            if (ProjectManager.getInstance().getBuild().isOttTaiwanVersion())
                intent = new Intent("com.norlelor.video.app.epg.search.QSearch4TWActivity");

            intent.putExtra("tvsrchsource", "tab");

            ActivityExitUtils.startActivitySafely(context, intent);
        }
    }

    /**
     * Returns false without a toast when context is null, and false with a 2000 ms no-network
     * toast when offline; true only when the network is available.
     */
    public static boolean checkNetwork(Context context) {
        boolean flag = false;

        if (context == null) {
            return flag;
        }

        if (NetworkUtils.isNetworkAvaliable()) {
            flag = true;
        } else {
            ToastHelper.show(context, R.string.result_no_net, 2000);
        }

        return flag;
    }
}
