package com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.album;

import com.norlelor.video.lib.share.ifmanager.IInterfaceWrapper;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.lib.share.data.albumprovider.model.QLayoutKind;

/** Reads what an album is and how it is opened. */
public interface IAlbumInfoHelper extends IInterfaceWrapper {
    /** Which page an album opens. */
    enum JumpKind {
        PLAY, PLAY_LIST, DETAILS
    }

    JumpKind getJumpKind(Album album);

    /** What an album is: one video, or a series of episodes. */
    enum AlbumKind {
        SIGLE_VIDEO, SERIES_ALBUM
    }

    AlbumKind getAlbumKind(Album album);

    Album convertToAlbum(EpgAlbumItem item);

    Album getAlbumModel(EpgAlbumItem item);

    String getDescription(Album album, QLayoutKind kind);
}
