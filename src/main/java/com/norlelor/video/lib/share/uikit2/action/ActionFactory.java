package com.norlelor.video.lib.share.uikit2.action;

import com.alibaba.fastjson.JSONObject;

/** The actions the app gives its own tiles, as router URLs the action router knows. */
public class ActionFactory {
    private static final String HOST = "router";

    /** All episodes of the album the item shows: its detail page. */
    public static Action createSeriesGuideAllAction() {
        return new Action("detail", HOST, "album_detail");
    }

    /** The user centre, opened on the tab the data names. */
    public static Action getSubscribeAction() {
        return new Action("detail", HOST, "ucenter");
    }

    /** The favourites list. */
    public static Action getFavorAction() {
        return new Action("detail", HOST, "record_favourite/collection");
    }

    /** The subscriptions (orders) list. */
    public static Action getOrderAction() {
        return new Action("detail", HOST, "record_favourite/subscribe");
    }

    /** Data that names a page and the index of its tab. */
    public static JSONObject createData(String pageName, int index) {
        JSONObject data = new JSONObject();
        data.put("pageName", pageName);
        data.put("index", index);
        return data;
    }
}
