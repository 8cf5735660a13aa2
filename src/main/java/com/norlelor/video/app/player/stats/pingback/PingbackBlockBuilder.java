package com.norlelor.video.app.player.stats.pingback;

import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.app.player.albumdetail.data.AlbumInfo;

/** The "block" value of the detail page's pingbacks: which kind of page the album's detail is. */
public class PingbackBlockBuilder {
    /** "live" for a live programme, "episode" for a series, "single" otherwise; "" without an album. */
    public static String build(AlbumInfo albumInfo) {
        Album album = albumInfo == null ? null : albumInfo.getAlbum();
        if (album == null) {
            return "";
        }
        if (album.isLiveProgram()) {
            return "live";
        }
        return album.isSeries() ? "episode" : "single";
    }
}
