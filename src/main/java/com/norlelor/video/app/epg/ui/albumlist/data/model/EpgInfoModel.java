package com.norlelor.video.app.epg.ui.albumlist.data.model;

import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.tvapi.tv3.result.model.EPGData;
import com.norlelor.video.lib.share.data.albumprovider.model.QLayoutKind;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.album.EpgAlbumItem;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.album.IAlbumInfoModel;

/**
 * A server EPG entry as one cell of an album grid: the entry, the layout it is shown in and its
 * index.
 */
public class EpgInfoModel extends AlbumDataModel implements IAlbumInfoModel {
    private final EpgAlbumItem item;
    private final String score;

    public EpgInfoModel(EPGData data, QLayoutKind layoutKind, int index, String from) {
        super(data.toAlbum(), layoutKind, index);
        item = new EpgAlbumItem(data);
        score = data.score;
    }

    /** Text 9 is the entry's score. */
    @Override
    public String getText(int index) {
        return index == TEXT_SCORE ? score : super.getText(index);
    }

    public EpgAlbumItem getAlbumItem() {
        return item;
    }
}
