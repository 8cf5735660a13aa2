/*
 * Extends the base player builder with two detail-page flags, and overrides the chained setters so
 * they return this subtype and a chain can go on into setContinueNextVideo and setIsComplete.
 */
package com.norlelor.video.lib.share.common.model.player;

import com.norlelor.tvapi.tv2.model.Album;

import com.norlelor.sdk.player.PlayParams;

/** What an album detail page is opened with. */
public class AlbumDetailPlayParamBuilder extends BasePlayParamBuilder {
    public boolean mIsComplete;
    public boolean mContinueNextVideo;

    @Override
    public AlbumDetailPlayParamBuilder setAlbumInfo(Album album) {
        super.setAlbumInfo(album);
        return this;
    }

    /**
     * Named setPlayParam rather than overriding setPlayParams, so it forwards to the base setter
     * and narrows the return type.
     */
    public AlbumDetailPlayParamBuilder setPlayParam(PlayParams params) {
        setPlayParams(params);
        return this;
    }

    @Override
    public AlbumDetailPlayParamBuilder setClearTaskFlag(boolean clearTask) {
        super.setClearTaskFlag(clearTask);
        return this;
    }

    public AlbumDetailPlayParamBuilder setContinueNextVideo(boolean continueNext) {
        mContinueNextVideo = continueNext;
        return this;
    }

    public AlbumDetailPlayParamBuilder setIsComplete(boolean complete) {
        mIsComplete = complete;
        return this;
    }
}
