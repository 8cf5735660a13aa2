package com.norlelor.tvapi.vrs.model;

import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.tvapi.type.ResourceType;

import java.io.Serializable;

/**
 * One label of a channel: a video, an album or a collection, with its texts and image.
 */
public class ChannelLabel implements Serializable {
    public String itemName;
    public String itemShortDisplayName;
    public String itemPrompt;
    public String prompt;
    public String imageUrl;
    private ResourceType type;
    private Album video;
    private IChannelItem resourceItem;

    public ResourceType getType() {
        return type;
    }

    public Album getVideo() {
        return video;
    }

    public IChannelItem getResourceItem() {
        return resourceItem;
    }
}
