package com.norlelor.video.app.epg.carousel;

import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.carousel.ICarousel;

/** The EPG's carousel, made by CarouselFactory. */
class CarouselImpl implements ICarousel {
}
