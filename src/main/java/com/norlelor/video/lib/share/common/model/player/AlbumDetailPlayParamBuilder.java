package com.norlelor.video.lib.share.common.model.player;

import com.norlelor.sdk.player.PlayParams;

/** What an album detail page is opened with. */
public class AlbumDetailPlayParamBuilder extends BasePlayParamBuilder {
    public boolean mIsComplete;

    public void setPlayParam(PlayParams params) {
        setPlayParams(params);
    }

    public void setIsComplete(boolean complete) {
        mIsComplete = complete;
    }
}
