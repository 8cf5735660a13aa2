package com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.history.provider;

import com.norlelor.tvapi.tv2.model.Album;

/** Hears the history album a history provider chose (may be null). */
public interface HistoryProviderCallback {
    void onResult(Album album);
}
