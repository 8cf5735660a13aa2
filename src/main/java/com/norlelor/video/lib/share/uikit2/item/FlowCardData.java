package com.norlelor.video.lib.share.uikit2.item;

/** A cover-flow card's item. Its view draws the item's own show data. */
public class FlowCardData extends BaseItem {
}
