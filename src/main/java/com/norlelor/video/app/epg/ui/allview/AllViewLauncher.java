package com.norlelor.video.app.epg.ui.allview;

import android.content.Context;
import android.content.Intent;

import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data.model.TabModel;
import com.norlelor.video.lib.share.uikit2.model.CardInfoModel;
import com.norlelor.video.lib.share.utils.ActivityExitUtils;

/** Opens the "view all" page of a card; where no page answers its action, the start is logged. */
public class AllViewLauncher {
    private static final String ACTION_ALL_VIEW = "com.norlelor.video.app.epg.ui.allview.AllViewActivity";

    public static void startFromCard(Context context, CardInfoModel card, String tabSource, String buySource) {
        Intent intent = new Intent(ACTION_ALL_VIEW).putExtra("card", card).putExtra("tab_source", tabSource)
                .putExtra("buy_source", buySource);
        ActivityExitUtils.startActivitySafely(context, intent);
    }

    /** The card cardId of source sourceId, shown in the tab (may be null). */
    public static void startFromSource(Context context, TabModel tab, String sourceId, String cardId, String tabSource,
                                       String buySource) {
        Intent intent = new Intent(ACTION_ALL_VIEW).putExtra("tab", tab).putExtra("source_id", sourceId)
                .putExtra("card_id", cardId).putExtra("tab_source", tabSource).putExtra("buy_source", buySource);
        ActivityExitUtils.startActivitySafely(context, intent);
    }
}
