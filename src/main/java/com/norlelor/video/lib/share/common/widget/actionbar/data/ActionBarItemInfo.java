package com.norlelor.video.lib.share.common.widget.actionbar.data;

/** One button of an action bar: what it does and its title. */
public class ActionBarItemInfo {
    /** What a button opens. */
    public enum ItemType {
        VIP, RECORD, MY, CHECK_IN
    }

    private final ItemType type;
    private final String title;

    public ActionBarItemInfo(ItemType type, String title) {
        this.type = type;
        this.title = title;
    }

    public ItemType getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }
}
