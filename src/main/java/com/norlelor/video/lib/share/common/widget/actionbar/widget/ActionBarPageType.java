package com.norlelor.video.lib.share.common.widget.actionbar.widget;

/** The page an action bar sits on. */
public enum ActionBarPageType {
    DETAIL_PAGE
}
