package com.norlelor.video.lib.share.uikit2.loader.data;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.share.uikit2.loader.CardDataCallback;
import com.norlelor.video.lib.share.uikit2.model.CardInfoModel;
import com.norlelor.video.lib.share.uikit2.model.ItemInfoModel;
import com.norlelor.video.lib.share.uikit2.model.Row;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Fills an app card ("app", "appStore", "recommendedApp") with the apps installed on the device:
 * one item per launcher entry, in one row, each item shaped like the card's first item. The card
 * comes back as a filled copy; the given one is left as it was.
 */
public class CardDataRequest {
    public static void request(String source, CardInfoModel card, CardDataCallback callback) {
        PackageManager pm = AppRuntimeEnv.get().getApplicationContext().getPackageManager();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        List<ItemInfoModel> items = new ArrayList<ItemInfoModel>();
        for (ResolveInfo info : pm.queryIntentActivities(launcher, 0)) {
            ItemInfoModel item = new ItemInfoModel();
            if (card.getItemModelListSize() > 0) {
                item.copyStyleInfo(card.getRows().get(0).getItems().get(0));
            }
            JSONObject data = new JSONObject();
            data.put("name", String.valueOf(info.loadLabel(pm)));
            data.put("packageName", info.activityInfo.packageName);
            item.setData(data);
            item.setData_type(source);
            items.add(item);
        }
        Row row = new Row();
        row.setItems(items);
        CardInfoModel filled = JSON.parseObject(JSON.toJSONString(card), CardInfoModel.class);
        filled.setRows(new ArrayList<Row>(Collections.singletonList(row)));
        callback.onSuccess(Collections.singletonList(filled), String.valueOf(card.getId()));
    }
}
