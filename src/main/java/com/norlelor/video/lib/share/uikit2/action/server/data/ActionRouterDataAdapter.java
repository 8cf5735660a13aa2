package com.norlelor.video.lib.share.uikit2.action.server.data;

import com.alibaba.fastjson.JSON;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.tvapi.tv2.model.Channel;
import com.norlelor.tvapi.tv3.result.model.EPGData;
import com.norlelor.tvapi.vrs.model.ChannelCarousel;

import java.util.ArrayList;

/** Page data (EPG entries) as the album objects the player and detail pages take. */
public class ActionRouterDataAdapter {
    /** The album (or video) an EPG entry names, with what the player needs to start it. */
    public static Album toPlayerAlbum(EPGData epg) {
        Album album = new Album();
        album.qpId = String.valueOf(epg.albumId != 0 ? epg.albumId : epg.qipuId);
        album.tvQid = epg.tvQid != null ? epg.tvQid : String.valueOf(epg.qipuId);
        album.name = epg.name;
        album.desc = epg.desc;
        album.focus = epg.focus;
        album.chnId = epg.chnId;
        album.contentType = epg.contentType;
        album.order = epg.order;
        album.len = String.valueOf(epg.len);
        album.tvCount = epg.count;
        album.tvsets = epg.total;
        album.isSeries = epg.isSeries;
        album.pic = epg.albumPic != null ? epg.albumPic : epg.posterPic;
        return album;
    }

    /** The entry as an album; null for no entry. */
    public static Album toAlbum(EPGData epg) {
        return epg == null ? null : epg.toAlbum();
    }

    /** The carousel channel a CMS item names (its carousel id, table number and name). */
    public static ChannelCarousel createChannel(String json, String dataType) {
        CMSModel model = JSON.parseObject(json, CMSModel.class);
        ChannelCarousel channel = new ChannelCarousel();
        channel.id = Long.parseLong(model.getCarousel_qipuId());
        channel.tableNo = Long.parseLong(model.getCarousel_tableNo());
        channel.name = model.getCarousel_name();
        return channel;
    }

    public static Channel toChannel(ChannelModel model) {
        Channel channel = new Channel();
        channel.id = model.getId();
        channel.name = model.getName();
        return channel;
    }

    public static PlayListData parsePlayListData(String json) {
        return JSON.parseObject(json, PlayListData.class);
    }

    /** True once a live entry's end time has passed. */
    public static boolean isLiveEnd(EPGData epg) {
        return epg != null && epg.liveEndTime > 0 && epg.liveEndTime < System.currentTimeMillis();
    }

    /** The albums shown beside a live entry. */
    public static ArrayList<Album> getFlowerList(EPGData epg) {
        ArrayList<Album> list = new ArrayList<Album>();
        if (epg != null && epg.flowerList != null) {
            for (EPGData flower : epg.flowerList) {
                list.add(flower.toAlbum());
            }
        }
        return list;
    }

    /** The CMS item a multi-subject item carries. */
    public static CMSModel parseMultiSubjectData(String json) {
        return JSON.parseObject(json, CMSModel.class);
    }
}
