package com.norlelor.video.lib.share.uikit2.card;

/** The play-history tiles. Laid out as a standard card. */
public class HistoryCard extends StandardCard {
}
