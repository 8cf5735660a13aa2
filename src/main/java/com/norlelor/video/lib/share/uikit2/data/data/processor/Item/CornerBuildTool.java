package com.norlelor.video.lib.share.uikit2.data.data.processor.Item;

import com.alibaba.fastjson.JSONObject;
import com.norlelor.video.lib.share.uikit2.model.ItemInfoModel;

import java.util.HashMap;

/**
 * Sets an item's pay corner (the ID_CORNER_R_T block) from its data's vipInfo.payMarkUrl. An item
 * that already has a corner keeps it unless force is set.
 */
public class CornerBuildTool {
    public static void buildCorner(ItemInfoModel item, boolean force) {
        HashMap<String, String> corner = item.getCuteShowFromID("ID_CORNER_R_T");
        if (corner == null || (!force && corner.get("value") != null)) {
            return;
        }
        JSONObject data = item.getData();
        JSONObject vipInfo = data == null ? null : data.getJSONObject("vipInfo");
        corner.put("value", vipInfo == null ? null : vipInfo.getString("payMarkUrl"));
    }
}
