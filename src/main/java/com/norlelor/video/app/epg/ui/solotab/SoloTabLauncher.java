package com.norlelor.video.app.epg.ui.solotab;

import android.content.Context;
import android.content.Intent;

import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data.model.TabModel;
import com.norlelor.video.lib.share.utils.ActivityExitUtils;

/** Opens a tab as a page of its own; where no page answers its action, the start is logged. */
public class SoloTabLauncher {
    private static final String ACTION_SOLO_TAB = "com.norlelor.video.app.epg.ui.solotab.SoloTabActivity";
    static final String EXTRA_INFO = "solo_tab_info";

    public static void start(Context context, TabModel tab, String tabSource, String from) {
        SoloTabInfoModel info = new SoloTabInfoModel();
        info.setTabSrc(tabSource);
        info.setChannelId(tab.getChannelId());
        info.setSourceId(tab.getResourceGroupId());
        info.setTabName(tab.getTitle());
        info.setFrom(from);
        ActivityExitUtils.startActivitySafely(context, new Intent(ACTION_SOLO_TAB).putExtra(EXTRA_INFO, info));
    }
}
