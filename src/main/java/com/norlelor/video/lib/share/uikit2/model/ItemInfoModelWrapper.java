package com.norlelor.video.lib.share.uikit2.model;

/** Base of the item models that carry more than the item data: holds the item they wrap. */
public class ItemInfoModelWrapper {
    private final ItemInfoModel dataInfoModel;

    public ItemInfoModelWrapper(ItemInfoModel dataInfoModel, Object extra) {
        this.dataInfoModel = dataInfoModel;
    }

    public ItemInfoModel getDataInfoModel() {
        return dataInfoModel;
    }
}
