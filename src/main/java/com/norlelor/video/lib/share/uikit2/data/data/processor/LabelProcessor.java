package com.norlelor.video.lib.share.uikit2.data.data.processor;

import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.tvapi.type.ResourceType;
import com.norlelor.tvapi.vrs.model.ChannelLabel;

/** Turns data into channel labels. */
public class LabelProcessor {

    /** The label that opens the album's video (or the album, when no video is named). */
    public static ChannelLabel fromAlbum(Album album) {
        ChannelLabel label = new ChannelLabel();
        boolean hasVideo = album.tvQid != null && !album.tvQid.isEmpty();
        label.itemType = (hasVideo ? ResourceType.VIDEO : ResourceType.ALBUM).name();
        label.itemId = hasVideo ? album.tvQid : album.qpId;
        label.albumQipuId = album.qpId;
        label.channelId = album.chnId;
        label.itemName = album.name;
        label.imageUrl = album.pic;
        return label;
    }
}
