/*
 * Maps each style type to its templet, filled by ItemTempletParser.
 */
package com.norlelor.video.lib.share.flatbuffer.data.itemstyle;

import java.util.HashMap;
import java.util.Map;

public class ItemTempletMap {
    public Map<String, ItemTemplet> templets = new HashMap<>();
}
