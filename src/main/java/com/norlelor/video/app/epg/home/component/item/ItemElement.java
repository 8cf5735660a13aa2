package com.norlelor.video.app.epg.home.component.item;

import com.norlelor.tvapi.tv3.result.model.EPGData;
import com.norlelor.video.lib.share.uikit2.model.ItemInfoModel;

/**
 * One source of the small window: its item model, the EPG data it plays, its cover and title, and
 * whether it is a cover only (dataType 1) or playable (dataType 2).
 */
public class ItemElement {
    private final ItemInfoModel itemModel;
    private final EPGData epgData;
    private final int dataType;
    private final String coverUrl;
    private final String title;
    private boolean playFailed;

    public ItemElement(ItemInfoModel itemModel, EPGData epgData, int dataType, String coverUrl, String title) {
        this.itemModel = itemModel;
        this.epgData = epgData;
        this.dataType = dataType;
        this.coverUrl = coverUrl;
        this.title = title;
    }

    public ItemInfoModel getItemModel() {
        return itemModel;
    }

    public EPGData getEpgData() {
        return epgData;
    }

    public int getDataType() {
        return dataType;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getTitle() {
        return title;
    }

    public boolean isPlayFailed() {
        return playFailed;
    }

    public void setPlayFailed(boolean playFailed) {
        this.playFailed = playFailed;
    }
}
