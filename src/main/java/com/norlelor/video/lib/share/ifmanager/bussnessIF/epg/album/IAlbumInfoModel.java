package com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.album;

import com.norlelor.tvapi.tv2.model.Album;

/** An album as a grid cell shows it: the album, its texts and its pictures by index. */
public interface IAlbumInfoModel {
    Album getAlbum();

    /** Text of the cell by index: 9 the score, 11 the right side of the first description line. */
    String getText(int index);

    /** Picture URL of the cell by index: 2 the poster. */
    String getImageUrl(int index);
}
