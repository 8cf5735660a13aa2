package com.norlelor.video.lib.share.uikit2.item;

/** The user's VIP info tile. Its view draws the item's own show data. */
public class VipInfoData extends BaseItem {
}
