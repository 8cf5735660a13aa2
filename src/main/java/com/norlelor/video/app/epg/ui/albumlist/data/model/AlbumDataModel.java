package com.norlelor.video.app.epg.ui.albumlist.data.model;

import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.lib.share.data.albumprovider.model.QLayoutKind;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.album.IAlbumData;

/**
 * An album as one cell of an album list: the album, the layout it is shown in and its index.
 */
public class AlbumDataModel implements IAlbumData {
    private final Album album;
    private final QLayoutKind layoutKind;
    private final int index;

    public AlbumDataModel(Album album, QLayoutKind layoutKind, int index) {
        this.album = album;
        this.layoutKind = layoutKind;
        this.index = index;
    }

    public Album getAlbum() {
        return album;
    }

    public QLayoutKind getLayoutKind() {
        return layoutKind;
    }

    public int getIndex() {
        return index;
    }
}
