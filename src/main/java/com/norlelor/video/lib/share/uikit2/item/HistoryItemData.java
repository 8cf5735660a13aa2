package com.norlelor.video.lib.share.uikit2.item;

/** A play-history tile. Its view draws the item's own show data. */
public class HistoryItemData extends BaseItem {
}
