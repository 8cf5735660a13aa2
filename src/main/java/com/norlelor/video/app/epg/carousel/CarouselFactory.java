/*
 * Hands out ICarousel instances; create returns a new CarouselImpl on every call, with no caching.
 */
package com.norlelor.video.app.epg.carousel;

import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.carousel.ICarousel;

public class CarouselFactory
{
    public CarouselFactory()
    {
        super();
    }

    public static ICarousel create()
    {
        return new CarouselImpl();
    }
}
