package com.norlelor.video.lib.share.common.model.player;

import com.norlelor.video.lib.share.common.model.TabDataItem;

import java.util.List;

/** The daily news labels a news player page plays, and the one it starts with. */
public class NewsParams {
    public final List<TabDataItem> mTabDataItems;
    public final int mPosition;

    public NewsParams(List<TabDataItem> tabDataItems, int position) {
        mTabDataItems = tabDataItems;
        mPosition = position;
    }
}
