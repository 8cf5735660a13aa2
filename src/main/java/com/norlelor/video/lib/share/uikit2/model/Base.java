/*
 * Holds the page-level fields that arrive with a page of cards, plus an optional recommendation
 * strategy, as a serializable bean that CardInfoModel keeps in its base field. The accessors only
 * store and return values, with one conversion: the background-turn flag is stored as an int and
 * read back as a boolean.
 */
package com.norlelor.video.lib.share.uikit2.model;

import java.io.Serializable;

public class Base implements Serializable {
	private String channel;//专区专用的频道
    private String background;//专区展示的背景图
    private int page_index;
    private int id;
    private String type;
    private String platform;
    private String name;
    private boolean has_next;
    private String style_suffix;
    private String theme;
    /**
     * Stored as an int so it can be assigned straight from numeric data; isBackgroundTurn() treats
     * only exactly 1 as true, so 0, 2 or -1 all read as false.
     */
    private int isBackgroundTurn;
    private long lastUpdateTime;
    /**
     * Public field with no accessor, left null until assigned directly; callers must null-check
     * before reading its fields.
     */
    public RecStrategy recStrategy;

    public String getTheme() {
        return theme;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public boolean isBackgroundTurn() {
        return isBackgroundTurn==1;
    }

    public void setIsBackgroundTurn(int isBackgroundTurn) {
        this.isBackgroundTurn = isBackgroundTurn;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    /**
     * The no-arg constructor leaves every int at 0, has_next at false and every string null.
     */
    public Base() {
    }

    public String getStyle_suffix() {
        return style_suffix;
    }

    public void setStyle_suffix(String style_suffix) {
        this.style_suffix = style_suffix;
    }

    /**
     * This reads has_next, but the matching setter is named setHas_next, so callers must use the
     * two different names.
     */
    public boolean getHasnext() {
        return has_next;
    }

    public void setHas_next(boolean has_next) {
        this.has_next = has_next;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPage_index() {
        return page_index;
    }

    public void setPage_index(int page_index) {
        this.page_index = page_index;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }


    /**
     * Only the listed fields appear; theme, isBackgroundTurn, lastUpdateTime and recStrategy are
     * left out of the string.
     */
    @Override
    public String toString() {
        return "Base{" +
                "channel='" + channel + '\'' +
                ", background='" + background + '\'' +
                ", page_index=" + page_index +
                ", id=" + id +
                ", platform='" + platform + '\'' +
                ", name='" + name + '\'' +
                ", has_next=" + has_next +
                ", type='" + type + '\'' +
                ", style_suffix='" + style_suffix + '\'' +
                '}';
    }

    /**
     * Serializable holder whose fields are public and set directly; isRec starts false and the two
     * strings start null until assigned.
     */
    public static class RecStrategy implements Serializable {
		private static final long serialVersionUID = 8862296555210604667L;
		
		public boolean isRec = false;
        public String type;
        public String bucket;
    }
}
