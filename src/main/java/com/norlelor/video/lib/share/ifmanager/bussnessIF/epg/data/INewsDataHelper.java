package com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data;

import com.norlelor.video.lib.share.common.model.TabDataItem;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data.model.DailyLabelModel;

/** Turns the daily news labels of the home page into the items the news player plays. */
public interface INewsDataHelper {
    /** Null for a label without videos. */
    TabDataItem convertToTabDataItem(DailyLabelModel model);
}
