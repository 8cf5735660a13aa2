package com.norlelor.video.lib.share.common.model;

import com.norlelor.tvapi.tv2.model.Album;

import java.util.List;

/** One label of the daily news with the videos it holds. */
public class TabDataItem {
    private final List<Album> mAlbumList;

    public TabDataItem(List<Album> albumList) {
        mAlbumList = albumList;
    }

    public List<Album> getAlbumList() {
        return mAlbumList;
    }
}
