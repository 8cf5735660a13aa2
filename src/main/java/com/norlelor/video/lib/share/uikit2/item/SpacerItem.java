/*
 * Spacer with fixed type 2004 whose width is always -1, ignoring the bound model and setWidth.
 */
package com.norlelor.video.lib.share.uikit2.item;

/**
 * Spacer item.
 */
public class SpacerItem extends BaseItem {

    @Override
    public int getType() {
        return 2004;
    }

    @Override
    public int getWidth() {
        return -1;
    }

}
