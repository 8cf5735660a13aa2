package com.norlelor.video.lib.share.common.model.player;

import com.norlelor.sdk.player.PlayParams;
import com.norlelor.tvapi.tv2.model.Album;

/** What a player page is opened with: the album, how to play it and where the user came from. */
public class BasePlayParamBuilder {
    public Album mAlbumInfo;
    public PlayParams mPlayParams;
    public String mFrom;
    public String mBuySource;
    public String mTabSource;
    public int mPlayOrder;
    public boolean mClearTaskFlag;

    public void setAlbumInfo(Album album) {
        mAlbumInfo = album;
    }

    public void setPlayParams(PlayParams params) {
        mPlayParams = params;
    }

    public void setFrom(String from) {
        mFrom = from;
    }

    public void setBuySource(String buySource) {
        mBuySource = buySource;
    }

    public void setTabSource(String tabSource) {
        mTabSource = tabSource;
    }

    public void setPlayOrder(int order) {
        mPlayOrder = order;
    }

    public void setClearTaskFlag(boolean clearTask) {
        mClearTaskFlag = clearTask;
    }
}
