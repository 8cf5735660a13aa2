package com.norlelor.video.app.epg.ui.albumlist.contract;

/** One side of an album list page (star, record); each page's contract adds its members. */
public interface AlbumListView {
}
