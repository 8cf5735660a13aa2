package com.norlelor.video.app.player.albumdetail.data;

import com.norlelor.tvapi.tv2.model.Album;

/** An album or episode as the detail page holds it. */
public class AlbumInfo {
    private final Album album;

    public AlbumInfo(Album album) {
        this.album = album;
    }

    public Album getAlbum() {
        return album;
    }

    /** The episode number of the album's video. */
    public int getPlayOrder() {
        return album.order;
    }
}
