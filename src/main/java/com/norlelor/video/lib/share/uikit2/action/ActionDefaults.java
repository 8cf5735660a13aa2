package com.norlelor.video.lib.share.uikit2.action;

import com.alibaba.fastjson.JSONObject;
import com.norlelor.video.lib.share.uikit2.model.ItemInfoModel;
import com.norlelor.video.lib.share.uikit2.model.Row;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The "view all" actions of a card and the data they carry, as the action router reads them. */
public class ActionDefaults {
    /** All of a standard card, by page (source) and card id. */
    public static Action cardPageAction() {
        return new Action("detail", "router", "allview/more_source");
    }

    /** All of a card given as its own model (the items of an item list). */
    public static Action itemListAction() {
        return new Action("detail", "router", "allview/more_nonstand_source");
    }

    public static JSONObject buildCardPageData(int pageId, int cardId) {
        JSONObject data = new JSONObject();
        data.put("sourceId", String.valueOf(pageId));
        data.put("cardId", String.valueOf(cardId));
        return data;
    }

    /** A card model holding the items in one row, with the card id given. */
    public static JSONObject buildItemListData(int cardId, List<ItemInfoModel> items) {
        Row row = new Row();
        row.setItems(new ArrayList<ItemInfoModel>(items));
        JSONObject card = new JSONObject();
        card.put("id", cardId);
        card.put("rows", Collections.singletonList(row));
        return card;
    }
}
