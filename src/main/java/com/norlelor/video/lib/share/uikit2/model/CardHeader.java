/*
 * Holds a card header's height, four paddings, title and tip font sizes and the title colour
 * string as a serializable bean. CardInfoModel reads each value through getHeader* wrappers that
 * return 0, or the colour default, when no header is attached.
 */
package com.norlelor.video.lib.share.uikit2.model;

import java.io.Serializable;

/**
 * Header layout of a card. title_color stays null unless set; CardInfoModel then gives "#f8f8f8".
 */
public class CardHeader implements Serializable {

    /**
     * Fixed serialVersionUID; changing it makes previously serialized headers unreadable.
     */
    private static final long serialVersionUID = -4877466999579717303L;

    private int h; //高度
    private int pd_l; // padding_left
    private int pd_r; // padding_right
    private int pd_t; // padding_top
    private int pd_b; // padding_bottom
    private int title_size; // 卡片标题字体大小
    /**
     * Kept as a raw string with no parsing or checking here; an empty string is not null, so
     * CardInfoModel passes it through instead of using its default.
     */
    private String title_color; // 卡片标题字体颜色
    /**
     * Defaults to 0 like the other ints when the source data omits it.
     */
    private int tip_size; // 卡片标题tips字体大小

    public int getH() {
        return h;
    }

    public void setH(int h) {
        this.h = h;
    }

    public int getPd_l() {
        return pd_l;
    }

    public void setPd_l(int pd_l) {
        this.pd_l = pd_l;
    }

    public int getPd_r() {
        return pd_r;
    }

    public void setPd_r(int pd_r) {
        this.pd_r = pd_r;
    }

    public int getPd_t() {
        return pd_t;
    }

    public void setPd_t(int pd_t) {
        this.pd_t = pd_t;
    }

    public int getPd_b() {
        return pd_b;
    }

    public void setPd_b(int pd_b) {
        this.pd_b = pd_b;
    }

    public int getTitle_size() {
        return title_size;
    }

    public void setTitle_size(int title_size) {
        this.title_size = title_size;
    }

    public String getTitle_color() {
        return title_color;
    }

    public void setTitle_color(String title_color) {
        this.title_color = title_color;
    }

    public int getTip_size() {
		return tip_size;
	}

	public void setTip_size(int tip_size) {
		this.tip_size = tip_size;
	}

	/**
	 * title_color is quoted, so a missing colour prints as 'null'.
	 */
	@Override
    public String toString() {
        return "CardHeader{" +
                "h=" + h +
                ", pd_l=" + pd_l +
                ", pd_r=" + pd_r +
                ", pd_t=" + pd_t +
                ", pd_b=" + pd_b +
                ", title_size=" + title_size +
                ", title_color='" + title_color + '\'' +
                ", tip_size=" + tip_size +
                '}';
    }
}
