package com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter.history;

import com.norlelor.tvapi.tv2.model.Album;

import java.util.List;

/** Hears one page of the play history and how many albums the whole history holds. */
public interface IHistoryResultCallback {
    void onHistoryLoaded(List<Album> albumList, int total);
}
