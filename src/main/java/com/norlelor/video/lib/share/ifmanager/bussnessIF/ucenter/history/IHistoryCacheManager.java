package com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter.history;

import com.norlelor.tvapi.tv2.model.Album;

/** The play history kept on this device, newest first. */
public interface IHistoryCacheManager {
    /**
     * Loads page pageIndex (from 1) of pageSize albums; type is the kind of history the caller
     * asks for (0). The callback runs on a worker thread.
     */
    void loadHistoryList(int pageIndex, int pageSize, int type, IHistoryResultCallback callback);

    /** Puts the album that started playing at the head of the history. */
    void addHistory(Album album);
}
