package com.norlelor.video.lib.share.uikit2.data.cache;

import com.norlelor.tvapi.tv2.model.Album;

/** Keeps one album in memory for the parts that need any playable album (e.g. the network speed check). */
public class AlbumCache {
    private static final AlbumCache INSTANCE = new AlbumCache();
    private volatile Album mAlbum;

    public static AlbumCache getInstance() {
        return INSTANCE;
    }

    public Album getAlbum() {
        return mAlbum;
    }

    public void setAlbum(Album album) {
        mAlbum = album;
    }
}
