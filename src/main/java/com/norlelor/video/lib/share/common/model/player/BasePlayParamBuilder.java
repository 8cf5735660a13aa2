package com.norlelor.video.lib.share.common.model.player;

import com.norlelor.sdk.player.PlayParams;
import com.norlelor.tvapi.tv2.model.Album;

/**
 * What the player page is opened with.
 */
public class BasePlayParamBuilder {
    public Album albumInfo;
    public String from;
    public boolean clearTaskFlag;
    public String buySource;
    public PlayParams playParams;
    public int playOrder;
    public String tabSource;

    public BasePlayParamBuilder setAlbumInfo(Album album) {
        this.albumInfo = album;
        return this;
    }

    public BasePlayParamBuilder setFrom(String from) {
        this.from = from;
        return this;
    }

    public BasePlayParamBuilder setClearTaskFlag(boolean clearTask) {
        this.clearTaskFlag = clearTask;
        return this;
    }

    public BasePlayParamBuilder setBuySource(String buySource) {
        this.buySource = buySource;
        return this;
    }

    public BasePlayParamBuilder setPlayParams(PlayParams params) {
        this.playParams = params;
        return this;
    }

    public BasePlayParamBuilder setPlayOrder(int order) {
        this.playOrder = order;
        return this;
    }

    public BasePlayParamBuilder setTabSource(String tabSource) {
        this.tabSource = tabSource;
        return this;
    }
}
