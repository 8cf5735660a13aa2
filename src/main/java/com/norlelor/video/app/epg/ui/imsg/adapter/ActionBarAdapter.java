package com.norlelor.video.app.epg.ui.imsg.adapter;

import android.content.Context;

import com.norlelor.video.lib.share.common.widget.actionbar.data.ActionBarItemInfo;
import com.norlelor.video.lib.share.common.widget.actionbar.data.ActionBarType;

import java.util.List;

/**
 * The home page's action bar: the shared bar's buttons; its
 * clicks send no pingback of their own. It follows the page's resume and pause.
 */
public class ActionBarAdapter extends com.norlelor.video.lib.share.common.widget.actionbar.widget.ActionBarAdapter {
    public ActionBarAdapter(List<ActionBarItemInfo> items, Context context) {
        super(items, context, null);
        actionBarType = ActionBarType.HOME;
    }

    /** The buttons again, for the account or messages that changed meanwhile. */
    public void updateData() {
        refreshItems();
    }

    public void onResume() {
        onStart();
    }

    public void onPause() {
        onStop();
    }
}
