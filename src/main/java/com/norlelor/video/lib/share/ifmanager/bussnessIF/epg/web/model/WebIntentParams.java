package com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.web.model;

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
}
