package com.norlelor.video.lib.share.uikit2.card;

/** A grid of tiles, row by row. Laid out as a standard card. */
public class GridCard extends StandardCard {
}
