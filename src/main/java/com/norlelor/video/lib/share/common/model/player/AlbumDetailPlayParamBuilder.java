package com.norlelor.video.lib.share.common.model.player;

import com.norlelor.sdk.player.PlayParams;
import com.norlelor.tvapi.tv2.model.Album;

/**
 * What the album detail page is opened with.
 */
public class AlbumDetailPlayParamBuilder {
    public Album albumInfo;
    public PlayParams playParams;
    public boolean clearTaskFlag;
    public boolean continueNextVideo;
    public boolean isComplete;
    public String buySource;
    public String tabSource;
    public String from;

    public AlbumDetailPlayParamBuilder setAlbumInfo(Album album) {
        this.albumInfo = album;
        return this;
    }

    public AlbumDetailPlayParamBuilder setPlayParam(PlayParams params) {
        this.playParams = params;
        return this;
    }

    public AlbumDetailPlayParamBuilder setClearTaskFlag(boolean clearTask) {
        this.clearTaskFlag = clearTask;
        return this;
    }

    public AlbumDetailPlayParamBuilder setContinueNextVideo(boolean continueNext) {
        this.continueNextVideo = continueNext;
        return this;
    }

    public AlbumDetailPlayParamBuilder setIsComplete(boolean complete) {
        this.isComplete = complete;
        return this;
    }

    public AlbumDetailPlayParamBuilder setBuySource(String buySource) {
        this.buySource = buySource;
        return this;
    }

    public AlbumDetailPlayParamBuilder setTabSource(String tabSource) {
        this.tabSource = tabSource;
        return this;
    }

    public AlbumDetailPlayParamBuilder setFrom(String from) {
        this.from = from;
        return this;
    }
}
