package com.norlelor.tvapi.tv2.model;

import com.norlelor.tvapi.vrs.model.ChannelCarousel;

/** A carousel channel as the player is given it: the same channel as ChannelCarousel. */
public class TVChannelCarousel extends ChannelCarousel {
}
