package com.norlelor.video.lib.share.data.albumprovider.search;

import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.tvapi.tv3.result.AlbumListResult;
import com.norlelor.tvapi.tv3.result.model.EPGData;
import com.norlelor.video.api.ApiException;
import com.norlelor.video.lib.share.data.albumprovider.base.AlbumDataCallback;
import com.norlelor.video.lib.share.data.albumprovider.model.QLayoutKind;

import java.util.ArrayList;
import java.util.List;

/**
 * Album list results as albums, and the page rules the album list providers share: pages count
 * from 1, and a page that comes back short marks the end of the list.
 */
public class AlbumListHelper {
    /** Channels whose albums show upright posters: films, series, animation. */
    private static final String PORTRAIT_CHANNELS = ",1,2,4,";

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

    /** The page's albums, in order, as the providers hand them to their callbacks. */
    public static List<Album> toDataList(AlbumListResult result) {
        return parseAlbumList(result);
    }

    /** False, after telling the callback, for a page below 1 or a page size below 1. */
    public static boolean checkRequest(AlbumDataCallback callback, int offset, int count) {
        if (offset < 1 || count < 1) {
            callback.onFailure(offset, new ApiException("bad page request: page " + offset + ", size " + count));
            return false;
        }
        return true;
    }

    /** True, after answering the callback with an empty page, when a known total ends before the page. */
    public static boolean isOutOfRange(AlbumDataCallback callback, int total, int offset, int count) {
        if (total > 0 && (offset - 1) * count >= total) {
            callback.onSuccess(offset, new ArrayList<Album>());
            return true;
        }
        return false;
    }

    /**
     * The count a server reported, put right by the page it sent: a short page ends the list, so the
     * count is the albums before it plus those on it; a full page means at least that many.
     */
    public static int correctCount(int offset, int limit, List<EPGData> epg, int count) {
        int seen = (offset - 1) * limit + (epg != null ? epg.size() : 0);
        if (epg == null || epg.size() < limit) {
            return seen;
        }
        return Math.max(count, seen);
    }

    /** Upright posters for film, series and animation channels, wide ones for the others. */
    public static QLayoutKind getLayoutKindByChannel(String channelId) {
        return PORTRAIT_CHANNELS.contains("," + channelId + ",") ? QLayoutKind.PORTRAIT : QLayoutKind.LANDSCAPE;
    }
}
