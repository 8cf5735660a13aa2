package com.norlelor.video.lib.share.utils;

import android.content.Context;
import android.content.Intent;

import com.norlelor.video.lib.share.uikit2.action.server.data.CMSModel;

/** Opens a multi-subject page; where no page answers its action, the start is logged. */
public class MultiSubjectUtils {
    private static final String ACTION_MULTI_SUBJECT = "com.norlelor.video.app.epg.ui.multisubject.MultiSubjectActivity";

    /** The subject page of the item, with where it was opened (buySource) and from which page (from). */
    public static void startMultiSubject(Context context, CMSModel item, String buySource, String from) {
        Intent intent = new Intent(ACTION_MULTI_SUBJECT).putExtra("itemId", item.getItemId())
                .putExtra("pageId", item.getPageId()).putExtra("buy_source", buySource).putExtra("from", from);
        ActivityExitUtils.startActivitySafely(context, intent);
    }
}
