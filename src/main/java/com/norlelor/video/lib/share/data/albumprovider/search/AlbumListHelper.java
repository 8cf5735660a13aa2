package com.norlelor.video.lib.share.data.albumprovider.search;

import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.tvapi.tv3.result.AlbumListResult;
import com.norlelor.tvapi.tv3.result.model.EPGData;

import java.util.ArrayList;
import java.util.List;

/**
 * Album list results as albums.
 */
public class AlbumListHelper {
    /** The result's entries as albums, in order; an empty list without entries. */
    public static List<Album> parseAlbumList(AlbumListResult result) {
        List<Album> albums = new ArrayList<Album>();
        if (result != null && result.epg != null) {
            for (EPGData data : result.epg) {
                if (data != null) {
                    albums.add(data.toAlbum());
                }
            }
        }
        return albums;
    }

    public static List<Album> toAlbumList(AlbumListResult result) {
        return parseAlbumList(result);
    }
}
