package com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.web.model;

import com.alibaba.fastjson.JSON;
import com.norlelor.tvapi.tv2.model.Album;

import java.io.Serializable;

/** What a purchase page is started with (extra "intent_model"): the title, where the user came from, and the event. */
public class WebIntentModel implements Serializable {
    public int enterType;
    public String eventId;
    public String buySource;
    public Album album;

    public int getEnterType() {
        return enterType;
    }

    public String getEventId() {
        return eventId;
    }

    public String getBuySource() {
        return buySource;
    }

    public Album getAlbum() {
        return album;
    }

    /** The album as JSON, for pages that parse it themselves. */
    public String getAlbumJson() {
        return JSON.toJSONString(album);
    }
}
