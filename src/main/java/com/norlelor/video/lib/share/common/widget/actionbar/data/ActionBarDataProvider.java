package com.norlelor.video.lib.share.common.widget.actionbar.data;

import java.util.List;

/** The buttons of the home page's action bar: the same as the detail page's. */
public class ActionBarDataProvider {
    public static List<ActionBarItemInfo> getItems() {
        return ActionBarDataFactory.createDetailItemList();
    }
}
