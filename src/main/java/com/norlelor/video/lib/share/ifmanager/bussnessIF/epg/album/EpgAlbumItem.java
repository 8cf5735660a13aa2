package com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.album;

import com.norlelor.tvapi.tv3.result.model.EPGData;

/**
 * An EPG entry handed to the album helpers.
 */
public class EpgAlbumItem {
    private final EPGData data;

    public EpgAlbumItem(EPGData data) {
        this.data = data;
    }

    public EPGData getData() {
        return data;
    }
}
