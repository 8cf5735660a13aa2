package com.norlelor.video.lib.share.uikit2.card;

/** Cover-flow tiles. Laid out as a standard card. */
public class CoverFlowCard extends StandardCard {
}
