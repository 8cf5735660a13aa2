/*
 * Groups the converted elements that share one style type key.
 */
package com.norlelor.video.lib.share.flatbuffer.data.itemstyle;

public class ItemTemplet {
    public ItemData[] styleList;
    public String styleType;
}
