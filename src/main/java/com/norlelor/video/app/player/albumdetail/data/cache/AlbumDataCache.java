package com.norlelor.video.app.player.albumdetail.data.cache;

import com.norlelor.tvapi.tv2.model.Album;

import java.util.concurrent.ConcurrentHashMap;

/** The albums that detail pages have loaded, by album id (qpId), for the parts that read them later. */
public class AlbumDataCache {
    private static final AlbumDataCache INSTANCE = new AlbumDataCache();
    private final ConcurrentHashMap<String, Album> albums = new ConcurrentHashMap<String, Album>();

    public static AlbumDataCache getInstance() {
        return INSTANCE;
    }

    public void putAlbum(Album album) {
        if (album != null && album.qpId != null) {
            albums.put(album.qpId, album);
        }
    }

    /** Null when the album was not loaded, or for a null id. */
    public Album getAlbum(String qpId) {
        return qpId == null ? null : albums.get(qpId);
    }
}
