package com.norlelor.tvapi.vrs.model;

import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.tvapi.type.ResourceType;

/** An item of a channel's list: what it shows (names, prompts, picture) and what it opens. */
public class ChannelLabel {
    /** Id of the video, album or play list it opens. */
    public String itemId;
    /** Id of the album of a video. */
    public String albumQipuId;
    public int channelId;
    /** A ResourceType name. */
    public String itemType;
    public String itemName;
    public String itemShortDisplayName;
    public String itemPrompt;
    public String prompt;
    public String imageUrl;

    /** The kind of what it opens; null for a kind this layer does not know. */
    public ResourceType getType() {
        for (ResourceType t : ResourceType.values()) {
            if (t.name().equals(itemType)) {
                return t;
            }
        }
        return null;
    }

    /** The video or album it opens. */
    public Album getVideo() {
        Album album = new Album();
        album.tvQid = itemId;
        album.qpId = albumQipuId != null && !albumQipuId.isEmpty() ? albumQipuId : itemId;
        album.name = itemName;
        album.chnId = channelId;
        album.pic = imageUrl;
        return album;
    }

    /** The play list it opens. */
    public IChannelItem getResourceItem() {
        IChannelItem item = new IChannelItem();
        item.plId = itemId;
        return item;
    }
}
