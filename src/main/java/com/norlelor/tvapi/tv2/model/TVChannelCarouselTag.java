package com.norlelor.tvapi.tv2.model;

/** A category that carousel channels are listed under. */
public class TVChannelCarouselTag {
}
