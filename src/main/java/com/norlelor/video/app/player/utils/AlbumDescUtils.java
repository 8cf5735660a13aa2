package com.norlelor.video.app.player.utils;

import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.tvapi.type.ResourceType;
import com.norlelor.tvapi.vrs.model.ChannelLabel;
import com.norlelor.video.app.player.albumdetail.data.AlbumInfo;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data.model.CardModel;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data.model.ItemDataType;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data.model.ItemModel;

import java.util.List;

/** The texts of an album's full description, and its episodes as a programme card. */
public class AlbumDescUtils {

    /** The album's name. */
    public static String getDescTitle(AlbumInfo info) {
        return info == null ? "" : info.getAlbum().name;
    }

    /** The album's description. */
    public static String getDescText(AlbumInfo info) {
        return info == null || info.getAlbum().desc == null ? "" : info.getAlbum().desc;
    }

    /** The line under the title: the album's subtitle. */
    public static String getDescExtra(AlbumInfo info) {
        return info == null || info.getAlbum().focus == null ? "" : info.getAlbum().focus;
    }

    /** An album of dated programmes, shown as a programme card rather than an episode list. */
    public static boolean isProgramAlbum(Album album) {
        return album != null && album.isSourceType();
    }

    /** The same video: both known and with the same video id. */
    public static boolean isSameVideo(AlbumInfo first, AlbumInfo second) {
        return first != null && second != null && StringUtils.equals(first.getAlbum().tvQid, second.getAlbum().tvQid);
    }

    /** Where the current video is in the episodes; -1 when it is not there. */
    public static int getCurrentIndex(List<AlbumInfo> episodes, AlbumInfo current) {
        for (int i = 0; episodes != null && i < episodes.size(); i++) {
            if (isSameVideo(episodes.get(i), current)) {
                return i;
            }
        }
        return -1;
    }

    /** The episodes as a card: one item per episode, titled with the episode's name. */
    public static CardModel toCardModel(List<AlbumInfo> episodes) {
        CardModel card = new CardModel();
        for (AlbumInfo info : episodes) {
            Album album = info.getAlbum();
            ChannelLabel label = new ChannelLabel();
            label.itemId = album.tvQid;
            label.albumQipuId = album.qpId;
            label.channelId = album.chnId;
            label.itemType = ResourceType.VIDEO.name();
            label.itemName = StringUtils.isEmpty(album.tvName) ? album.name : album.tvName;
            label.imageUrl = album.pic;
            ItemModel item = new ItemModel();
            item.setItemType(ItemDataType.EPISODE);
            item.setTitle(label.itemName);
            item.setTvId(album.tvQid);
            item.setData(label);
            card.getItemModelList().add(item);
        }
        return card;
    }
}
