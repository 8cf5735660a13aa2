package com.norlelor.video.app.epg.ui.albumlist.data.helper;

import android.text.TextUtils;

import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.app.epg.ui.albumlist.data.model.AlbumDataModel;
import com.norlelor.video.lib.share.data.albumprovider.model.QLayoutKind;

/**
 * Picks the picture of an album list cell: the TV picture for a landscape cell, the poster for a
 * portrait one, each falling back to the other.
 */
public class ImageUrlHelper {
    public static String getImageUrl(AlbumDataModel model, QLayoutKind kind) {
        Album album = model == null ? null : model.getAlbum();
        if (album == null) {
            return null;
        }
        String first = kind == QLayoutKind.LANDSCAPE ? album.tvPic : album.pic;
        String second = kind == QLayoutKind.LANDSCAPE ? album.pic : album.tvPic;
        return TextUtils.isEmpty(first) ? second : first;
    }
}
