package com.norlelor.video.lib.share.uikit2.item;

/** The second VIP tile layout (types 239, 241); same data as the first. */
public class VipItem2Data extends VipItemData {
}
