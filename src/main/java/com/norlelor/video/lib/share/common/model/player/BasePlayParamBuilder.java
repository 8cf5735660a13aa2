/*
 * Collects what a player page is opened with in public fields that the opener reads directly; each
 * setter stores one value and returns this for chaining, and no value is checked.
 */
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
    /**
     * Fields left unset keep Java defaults: null for the references, 0 for mPlayOrder and false
     * for mClearTaskFlag.
     */
    public int mPlayOrder;
    public boolean mClearTaskFlag;

    /**
     * Subclasses override this with a covariant return so that chains stay on the subclass type.
     */
    public BasePlayParamBuilder setAlbumInfo(Album album) {
        mAlbumInfo = album;
        return this;
    }

    public BasePlayParamBuilder setPlayParams(PlayParams params) {
        mPlayParams = params;
        return this;
    }

    public BasePlayParamBuilder setFrom(String from) {
        mFrom = from;
        return this;
    }

    public BasePlayParamBuilder setBuySource(String buySource) {
        mBuySource = buySource;
        return this;
    }

    public BasePlayParamBuilder setTabSource(String tabSource) {
        mTabSource = tabSource;
        return this;
    }

    public BasePlayParamBuilder setPlayOrder(int order) {
        mPlayOrder = order;
        return this;
    }

    public BasePlayParamBuilder setClearTaskFlag(boolean clearTask) {
        mClearTaskFlag = clearTask;
        return this;
    }
}
