/*
 * Carries the settings of one solo tab as a Serializable bean: source parameter, channel,
 * background image, source id, VIP and ad flags, name, origin and a pingback event id. The
 * accessors do no checking, so unset strings stay null and the channel id stays 0.
 */
package com.norlelor.video.app.epg.ui.solotab;

import com.norlelor.video.lib.framework.core.pingback.PingBackUtils;

import java.io.Serializable;

public class SoloTabInfoModel implements Serializable {
    /**
     * Changing this value makes instances serialized under the old value fail to deserialize.
     */
    private static final long serialVersionUID = -9038732694532347089L;
    private String tabSrc;// 标签参数
    private int channelId;// 频道id
    private String mBackImage;// 背景图片
    private String sourceId;
    private boolean isVip;// 是否为vip
    private boolean mIsAdTab;//是否为广告tab
    private String tabName;
    private String from;
    /**
     * Each constructed instance gets a new id. A deserialized instance keeps its stored id
     * instead, because field initializers do not run on deserialization.
     */
    private String eventId= PingBackUtils.createEventId();// pingback事件对应id

    public String getTabSrc() {
        return tabSrc;
    }

    public void setTabSrc(String mTabSrc) {
        this.tabSrc = mTabSrc;
    }

    public int getChannelId() {
        return channelId;
    }

    public void setChannelId(int mChannelId) {
        this.channelId = mChannelId;
    }

    public String getBackImage() {
        return mBackImage;
    }

    public void setBackImage(String mBackImage) {
        this.mBackImage = mBackImage;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public boolean isVip() {
        return isVip;
    }

    public void setVip(boolean vip) {
        isVip = vip;
    }

    public boolean isIsAdTab() {
        return mIsAdTab;
    }

    public void setIsAdTab(boolean mIsAdTab) {
        this.mIsAdTab = mIsAdTab;
    }

    public String getTabName() {
        return tabName;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getEventId() {
        return eventId;
    }

    /**
     * Replaces the id generated at construction, and null is accepted.
     */
    public void setEventId(String id) {
        this.eventId = id;
    }
}
