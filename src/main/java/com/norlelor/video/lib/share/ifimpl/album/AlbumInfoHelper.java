package com.norlelor.video.lib.share.ifimpl.album;

import android.text.TextUtils;

import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.lib.share.data.albumprovider.model.QLayoutKind;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.album.EpgAlbumItem;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.album.IAlbumInfoHelper;

/**
 * Album facts from the album itself: a series opens its detail page, a single video plays.
 */
public class AlbumInfoHelper implements IAlbumInfoHelper {
    @Override
    public JumpKind getJumpKind(Album album) {
        return album.isSeries() && !album.isSourceType() ? JumpKind.DETAILS : JumpKind.PLAY;
    }

    @Override
    public AlbumKind getAlbumKind(Album album) {
        return album.isSeries() ? AlbumKind.SERIES_ALBUM : AlbumKind.SIGLE_VIDEO;
    }

    @Override
    public Album convertToAlbum(EpgAlbumItem item) {
        return item.getData().toAlbum();
    }

    @Override
    public Album getAlbumModel(EpgAlbumItem item) {
        return convertToAlbum(item);
    }

    /** The album's description, or its subtitle when it has none. */
    @Override
    public String getDescription(Album album, QLayoutKind kind) {
        return TextUtils.isEmpty(album.desc) ? album.focus : album.desc;
    }

    /** A series shows the album's pay mark, a single video its episode's. */
    public boolean usesAlbumPayMark(Album album) {
        return album.isSeries == 1;
    }

    @Override
    public Object getInterface() {
        return this;
    }
}
