package com.norlelor.video.lib.share.uikit2.data.data.Model;

import com.norlelor.video.lib.share.uikit2.model.ItemInfoModel;

/** A VIP item of a home page as the search page keeps it. */
public class SearchPageVipItemModel {
    private final ItemInfoModel item;

    public SearchPageVipItemModel(ItemInfoModel item) {
        this.item = item;
    }

    public ItemInfoModel getItem() {
        return item;
    }
}
