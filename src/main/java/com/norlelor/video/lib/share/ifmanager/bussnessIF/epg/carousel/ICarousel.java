package com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.carousel;

/** The carousel (channel-surfing) feature, as CarouselFactory hands it out. */
public interface ICarousel {
}
