package com.norlelor.video.lib.share.pingbackdata;

import com.alibaba.fastjson.JSONObject;
import com.norlelor.video.lib.share.uikit2.model.ItemInfoModel;

import java.util.Map;

/** Builds a card's pingback lists: comma-separated entries, one per item. */
public class PingbackDataUtils {

    /** Appends the item at index: its 1-based position, its resource id and its channel id. */
    public static void appendItemData(int index, ItemInfoModel model, Map<String, String> keyValues) {
        JSONObject data = model.getData();
        String items = keyValues.get("itemlist");
        boolean first = items == null || items.isEmpty();
        append(keyValues, "itemlist", String.valueOf(index + 1), first);
        append(keyValues, "resourcelist", data == null ? "" : data.getString("qipuId"), first);
        append(keyValues, "c1list", data == null ? "" : data.getString("chnId"), first);
    }

    private static void append(Map<String, String> keyValues, String key, String value, boolean first) {
        String old = keyValues.get(key);
        keyValues.put(key, first || old == null ? String.valueOf(value) : old + "," + value);
    }
}
