package com.norlelor.video.lib.share.uikit2.item;

/** A play-record tile. Its view draws the item's own show data. */
public class RecordItemData extends BaseItem {
}
