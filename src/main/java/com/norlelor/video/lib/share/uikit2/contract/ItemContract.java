package com.norlelor.video.lib.share.uikit2.contract;

import com.norlelor.video.lib.share.uikit2.model.ItemInfoModel;

/** What an item view reads from its item. */
public interface ItemContract {
    interface Presenter {
        ItemInfoModel getModel();

        String getParentValue();

        String getParentExtra();

        String getTag();
    }
}
