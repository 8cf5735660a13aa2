/*
 * Holds one converted element of a templet, with its id, type, z order and style, and prints all
 * four in toString.
 */
package com.norlelor.video.lib.share.flatbuffer.data.itemstyle;

public class ItemData {
    public String id;
    public Style style;
    public String type;
    public short zOrder;

    public String toString() {
        return "ItemData [id=" + this.id + ", type=" + this.type + ", z_order=" + this.zOrder + ", style=" + this.style + "]";
    }
}
