/*
 * Builds the action bar's button list afresh on each call, in the fixed order VIP, record, my,
 * check-in. The titles are read from string resources at the moment of the call.
 */
package com.norlelor.video.lib.share.common.widget.actionbar.data;

import com.norlelor.video.lib.share.R;
import com.norlelor.video.lib.share.utils.ResUtils;

import java.util.ArrayList;
import java.util.List;

/** The buttons of the top action bar: VIP, record, my and check-in, in that order. */
public class ActionBarDataFactory {
    public static List<ActionBarItemInfo> createDetailItemList() {
        // A new list each time, so a caller may change its own list without touching another
        // caller's.
        List<ActionBarItemInfo> items = new ArrayList<ActionBarItemInfo>();
        items.add(new ActionBarItemInfo(ActionBarItemInfo.ItemType.VIP, ResUtils.getString(R.string.player_actionbar_vip)));
        items.add(new ActionBarItemInfo(ActionBarItemInfo.ItemType.RECORD, ResUtils.getString(R.string.player_actionbar_record)));
        items.add(new ActionBarItemInfo(ActionBarItemInfo.ItemType.MY, ResUtils.getString(R.string.player_actionbar_my)));
        items.add(new ActionBarItemInfo(ActionBarItemInfo.ItemType.CHECK_IN, ResUtils.getString(R.string.player_actionbar_checkin)));
        return items;
    }
}
