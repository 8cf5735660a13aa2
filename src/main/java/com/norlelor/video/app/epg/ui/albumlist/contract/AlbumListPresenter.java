package com.norlelor.video.app.epg.ui.albumlist.contract;

/** The other side of an album list page, paired with its view type V. */
public interface AlbumListPresenter<V> {
}
