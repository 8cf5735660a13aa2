package com.norlelor.tvapi.tv3.result.model;

/**
 * A home tab: its id, name, channel, whether it is the VIP tab or the AI-watch ("look") tab, and the id
 * of the page it shows (value).
 */
public class TCont {
    public int id;
    public String name;
    public int chnId;
    public int isVipTab;
    public int isLookTab;
    public String value;
}
