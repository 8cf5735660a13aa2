/*
 * Holds the news player page's inputs in public fields that the opener reads directly; no setter
 * checks its value.
 */
package com.norlelor.video.lib.share.common.model.player;

/** What a daily news player page is opened with; each setter returns the builder. */
public class NewsDetailPlayParamBuilder {
    public NewsParams mNewsParams;
    public String mChannelName;
    public String mFrom;
    public String mTabSource;

    /**
     * The NewsParams object is kept by reference, so its label list and start position are those
     * of the caller's instance.
     */
    public NewsDetailPlayParamBuilder setNewParams(NewsParams newsParams) {
        mNewsParams = newsParams;
        return this;
    }

    public NewsDetailPlayParamBuilder setChannelName(String channelName) {
        mChannelName = channelName;
        return this;
    }

    public NewsDetailPlayParamBuilder setFrom(String from) {
        mFrom = from;
        return this;
    }

    public NewsDetailPlayParamBuilder setTabSource(String tabSource) {
        mTabSource = tabSource;
        return this;
    }
}
