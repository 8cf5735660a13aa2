package com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data.model;

import java.io.Serializable;

/** A home tab: its title, channel, page resource group, and whether it is a VIP tab or the AI-watch ("look") tab. */
public class TabModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private int id;
    private String title;
    private int channelId;
    private int isVipTab;
    private String resourceGroupId;
    private boolean lookTab;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getChannelId() {
        return channelId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    /** 1 for a VIP tab, as the server sends it. */
    public void setIsVipTab(int isVipTab) {
        this.isVipTab = isVipTab;
    }

    /** The page (resource group) the tab shows. */
    public String getResourceGroupId() {
        return resourceGroupId;
    }

    public void setResourceGroupId(String resourceGroupId) {
        this.resourceGroupId = resourceGroupId;
    }

    public boolean isLookTab() {
        return lookTab;
    }

    public void setLookTab(boolean lookTab) {
        this.lookTab = lookTab;
    }

    @Override
    public String toString() {
        return "TabModel{" + id + ", " + title + ", channel " + channelId + ", group " + resourceGroupId + "}";
    }
}
