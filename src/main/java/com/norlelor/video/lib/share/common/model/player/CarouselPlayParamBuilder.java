package com.norlelor.video.lib.share.common.model.player;

import com.norlelor.tvapi.vrs.model.ChannelCarousel;

/** What a carousel (live channel) player page is opened with; each setter returns the builder. */
public class CarouselPlayParamBuilder {
    public ChannelCarousel mChannel;
    public String mFrom;
    public String mTabSource;

    public CarouselPlayParamBuilder setChannel(ChannelCarousel channel) {
        mChannel = channel;
        return this;
    }

    public CarouselPlayParamBuilder setFrom(String from) {
        mFrom = from;
        return this;
    }

    public CarouselPlayParamBuilder setTabSource(String tabSource) {
        mTabSource = tabSource;
        return this;
    }
}
