package com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.web.model;

import com.norlelor.tvapi.tv2.model.Album;

/** What a web page is opened with: its URL or kind, where the user came from, and purchase details. */
public class WebIntentParams {
    public String pageUrl;
    public int pageType;
    public int enterType;
    public String from;
    public String buyFrom;
    public String buySource;
    public String incomesrc;
    public String vipType;
    public String couponSignKey;
    public String couponActivityCode;
    public boolean isFromOutside;
    /** A play list's id, name and resource group. */
    public String id;
    public String name;
    public String resGroupId;
    /** The title being bought, and whether the user may already watch it (null: unknown). */
    public Album albumInfo;
    public Boolean isVipAuthorized;
    /** The request code the purchase page is started with. */
    public int requestCode;
}
