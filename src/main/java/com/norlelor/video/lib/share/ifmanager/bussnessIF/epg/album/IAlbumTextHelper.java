package com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.album;

import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.lib.share.data.albumprovider.model.QLayoutKind;

/** The texts an album is shown with in a layout. */
public interface IAlbumTextHelper {
    String getTitle(Album album, QLayoutKind kind);

    String getPrompt(Album album, QLayoutKind kind);
}
