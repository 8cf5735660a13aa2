package com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data.model;

import com.norlelor.tvapi.vrs.model.ChannelLabel;

/** One item of a card: its title, the video it plays, and whether that video plays now. */
public class ItemModel {
    /** Whether the item's video is the one playing; drawn as a playing mark. */
    public boolean mIsPlaying;
    private ItemDataType itemType = ItemDataType.NONE;
    private String title;
    private String tvId;
    private ChannelLabel data;

    public ItemDataType getItemType() {
        return itemType;
    }

    public void setItemType(ItemDataType itemType) {
        this.itemType = itemType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /** Id of the video the item plays. */
    public String getTvId() {
        return tvId;
    }

    public void setTvId(String tvId) {
        this.tvId = tvId;
    }

    /** What the item opens. */
    public ChannelLabel getData() {
        return data;
    }

    public void setData(ChannelLabel data) {
        this.data = data;
    }
}
