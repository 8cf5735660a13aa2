/*
 * Turns a daily news label into a tab built on the label's data list.
 */
package com.norlelor.video.lib.share.ifimpl.dailynews;

import com.norlelor.video.lib.share.common.model.TabDataItem;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data.INewsDataHelper;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data.model.DailyLabelModel;
import com.norlelor.video.lib.framework.core.utils.ListUtils;

/** A daily news label becomes the tab of its videos. */
public class NewsDataHelper implements INewsDataHelper {
    @Override
    public TabDataItem convertToTabDataItem(DailyLabelModel model) {
        // A null model, or a null or empty mDataList, gives null instead of an empty tab.
        return model == null || ListUtils.isEmpty(model.mDataList) ? null : new TabDataItem(model.mDataList);
    }
}
