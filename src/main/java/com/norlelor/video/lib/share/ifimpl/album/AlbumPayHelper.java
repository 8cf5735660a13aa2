package com.norlelor.video.lib.share.ifimpl.album;

import android.text.TextUtils;

import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.album.IAlbumPayHelper;

/** An album is paid for as a whole when it carries the album pay mark; otherwise its episodes are. */
public class AlbumPayHelper implements IAlbumPayHelper {
    @Override
    public boolean isAlbumPay(Album album) {
        return album != null && album.vipInfo != null && !TextUtils.isEmpty(album.vipInfo.payMarkUrl);
    }

    @Override
    public Object getInterface() {
        return this;
    }
}
