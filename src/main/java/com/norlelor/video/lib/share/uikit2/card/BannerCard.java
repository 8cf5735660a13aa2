package com.norlelor.video.lib.share.uikit2.card;

/** Banner tiles (ads and promotions), row by row. Laid out as a standard card. */
public class BannerCard extends StandardCard {
}
