package com.norlelor.video.lib.share.common.model.player;

import com.norlelor.tvapi.tv2.model.Album;

import java.util.ArrayList;

/** What a live player page is opened with; each setter returns the builder. */
public class LivePlayParamBuilder {
    public Album mLiveAlbum;
    public ArrayList<Album> mFlowerList;
    public String mFrom;
    public String mBuySource;
    public String mTabSource;

    public LivePlayParamBuilder setLiveAlbum(Album album) {
        mLiveAlbum = album;
        return this;
    }

    /** The albums shown beside the live video. */
    public LivePlayParamBuilder setFlowerList(ArrayList<Album> list) {
        mFlowerList = list;
        return this;
    }

    public LivePlayParamBuilder setFrom(String from) {
        mFrom = from;
        return this;
    }

    public LivePlayParamBuilder setBuySource(String buySource) {
        mBuySource = buySource;
        return this;
    }

    public LivePlayParamBuilder setTabSource(String tabSource) {
        mTabSource = tabSource;
        return this;
    }
}
