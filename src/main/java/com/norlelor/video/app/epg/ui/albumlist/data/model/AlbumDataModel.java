package com.norlelor.video.app.epg.ui.albumlist.data.model;

import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.app.epg.ui.albumlist.data.helper.ImageUrlHelper;
import com.norlelor.video.lib.share.data.albumprovider.model.QLayoutKind;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.album.IAlbumData;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.album.IAlbumInfoModel;

/**
 * An album as one cell of an album list: the album, the layout it is shown in and its index.
 */
public class AlbumDataModel implements IAlbumData, IAlbumInfoModel {
    /** Indexes of getText and getImageUrl. */
    protected static final int TEXT_SCORE = 9;
    protected static final int TEXT_EPISODES = 11;
    protected static final int IMAGE_POSTER = 2;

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

    /** Text 11 is the episodes released of a series; an album carries no other cell text. */
    @Override
    public String getText(int index) {
        if (index == TEXT_EPISODES && album != null && album.isSeries == 1 && album.tvCount > 0) {
            return String.valueOf(album.tvCount);
        }
        return null;
    }

    /** Picture 2 is the cell's picture for its layout. */
    @Override
    public String getImageUrl(int index) {
        return index == IMAGE_POSTER ? ImageUrlHelper.getImageUrl(this, layoutKind) : null;
    }
}
