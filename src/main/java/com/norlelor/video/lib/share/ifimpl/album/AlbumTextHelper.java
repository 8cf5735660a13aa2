package com.norlelor.video.lib.share.ifimpl.album;

import android.text.TextUtils;

import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.lib.share.data.albumprovider.model.QLayoutKind;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.album.IAlbumTextHelper;

/**
 * Album texts: the name as title (the short name when there is none), the subtitle as prompt.
 */
public class AlbumTextHelper implements IAlbumTextHelper {
    @Override
    public String getTitle(Album album, QLayoutKind kind) {
        return TextUtils.isEmpty(album.name) ? album.tvName : album.name;
    }

    @Override
    public String getPrompt(Album album, QLayoutKind kind) {
        return album.focus;
    }
}
