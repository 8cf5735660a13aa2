package com.norlelor.video.lib.share.uikit2.action.server.data;

import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.tvapi.tv3.result.model.EPGData;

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
}
