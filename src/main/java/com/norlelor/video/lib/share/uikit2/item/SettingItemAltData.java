package com.norlelor.video.lib.share.uikit2.item;

/** A setting tile of the second layout (type 225); it behaves as any setting tile. */
public class SettingItemAltData extends SettingItem {
}
