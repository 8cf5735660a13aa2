/*
 * Describes one card as a serializable bean: header and body boxes, spacing, layout and resource
 * ids, titles, rows of items, nested subcards, ads, recommendation data and the page Base it
 * arrived with. getType derives a type from the source string and layout_id before falling back to
 * the stored type. The getBody* and getHeader* wrappers spare callers a null check by returning 0
 * or a default colour when a box is missing, and getItemModelListSize totals items across rows.
 * Getters hand back the stored references rather than copies.
 */
package com.norlelor.video.lib.share.uikit2.model;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class CardInfoModel implements Serializable {
	private static final long serialVersionUID = 4517666877416460968L;

	/**
	 * Public and true by default, so every new card starts flagged unless cleared.
	 */
	public boolean needModify = true;   // 这个字段是用于写代码时，快速设定哪些专区需要被处理逻辑

	private String background;// 背景 非必须
	private long utime; //返回数据的时候最新更新时间戳，用页缓存

    private int id;
    private int type;     //专区类型 普通专区还是套板
    private CardHeader header;
    private CardBody body;

    private int w;
    private int space_v;
    private int space_h;
    private short show_position;
    private short default_focus;
    private short row_nolimit;
    private float scale;
    private int layout_id;
    private int back_id;
    
    /**
     * The same list is reachable both as this public field and through
     * setAdvertisement/getAdvertisement.
     */
    public List<Advertisement> advertisement;
    private long resource_id;
    private String title;
    private String title_tips;
    private String name;
    private String source; //区分数据来源，本地 还是后台

    private List<Row> rows;
    /**
     * Nested cards use this same class, so a card can contain cards, each with its own rows and
     * header.
     */
    private List<CardInfoModel> subcards;
    /**
     * Kept as the given fastjson object; toString prints it whole, so large payloads make long log
     * lines.
     */
    private JSONObject sourceData;
    /** The base of the page this card came with (its page index). */
    private Base base;

    /**
     * These three public fields have no accessors and stay null until assigned directly.
     */
    public List<BI_Item> BI_items;
    public Map<String, String> BI_pingback;
    public Object detailCreateInfo;

    /**
     * Checks run in order and the first match wins: source "app" or "appStore" gives 1001,
     * "carouselhistory" gives 1002, then layout_id 1050 gives 1004, then "recordRecommend" gives
     * 1005. So a "recordRecommend" card with layout_id 1050 gets 1004. A null source matches none
     * of the strings, since TextUtils.equals handles null.
     */
    public int getType() {
        if (TextUtils.equals("app", getSource()) || TextUtils.equals("appStore", getSource())) {
            // for specific cards, which type is defined in datasource.
            return 1001;
        } else if(TextUtils.equals("carouselhistory", getSource())) {
            return 1002;
        } else if (layout_id == 1050) {
            return 1004;
        } else if (TextUtils.equals("recordRecommend", getSource())) {
            return 1005;
        }
        // Only reached when no rule matched; toString prints this raw field, not getType(), so
        // logs can show a different type than callers see.
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public long getUtime() {
		return utime;
	}

	public void setUtime(long utime) {
		this.utime = utime;
	}

	public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public CardHeader getHeader() {
        return header;
    }

    public void setHeader(CardHeader header) {
        this.header = header;
    }

    public CardBody getBody() {
        return body;
    }

    public void setBody(CardBody body) {
        this.body = body;
    }

    public int getW() {
        return w;
    }

    public void setW(int w) {
        this.w = w;
    }

    public int getSpace_v() {
        return space_v;
    }

    public void setSpace_v(int space_v) {
        this.space_v = space_v;
    }

    public int getSpace_h() {
        return space_h;
    }

    public void setSpace_h(int space_h) {
        this.space_h = space_h;
    }

    public short getShow_position() {
        return show_position;
    }

    public void setShow_position(short show_position) {
        this.show_position = show_position;
    }

    public short getDefault_focus() {
        return default_focus;
    }

    public void setDefault_focus(short default_focus) {
        this.default_focus = default_focus;
    }

    public short getRow_nolimit() {
        return row_nolimit;
    }

    public void setRow_nolimit(short row_nolimit) {
        this.row_nolimit = row_nolimit;
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public int getBack_id() {
        return back_id;
    }

    public void setBack_id(int back_id) {
        this.back_id = back_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public List<Row> getRows() {
        return rows;
    }

    public void setRows(List<Row> rows) {
        this.rows = rows;
    }

    public long getResource_id() {
        return resource_id;
    }

    public void setResource_id(long resource_id) {
        this.resource_id = resource_id;
    }

    public String getTitle_tips() {
        return title_tips;
    }

    public void setTitle_tips(String title_tips) {
        this.title_tips = title_tips;
    }

    /***************************************************************************/
    /*
     * 以下方法是包含一次对下面对应类的convert方法
     */
    public void setBodyH(int h) {
        // Does nothing when no body is attached, so setBody must be called first for the height to
        // stick.
        if (body != null) {
            body.setH(h);
        }
    }

    /**
     * Each body getter returns 0 when the body is null rather than throwing.
     */
    public int getBodyH() {
        return body != null ? body.getH() : 0;
    }

    public int getBodyPd_l() {
        return body != null ? body.getPd_l() : 0;
    }

    public int getBodyPd_r() {
        return body != null ? body.getPd_r() : 0;
    }

    public int getBodyPd_t() {
        return body != null ? body.getPd_t() : 0;
    }

    public int getBodyPd_b() {
        return body != null ? body.getPd_b() : 0;
    }

    public int getBodyMg_l() {
        return body != null ? body.getMg_l() : 0;
    }

    public int getBodyMg_r() {
        return body != null ? body.getMg_r() : 0;
    }

    public int getBodyMg_t() {
        return body != null ? body.getMg_t() : 0;
    }

    public int getBodyMg_b() {
        return body != null ? body.getMg_b() : 0;
    }
    
    /**
     * Like setBodyH, silently ignored while body is null.
     */
    public void setBodyMg_b(int b) {
        if (null != body) {
        	body.setMg_b(b);
        }
    }

    /**
     * Each header getter returns 0 when the header is null.
     */
    public int getHeaderH() {
        return header != null ? header.getH() : 0;
    }

    public int getHeaderPd_l() {
        return header != null ? header.getPd_l() : 0;
    }

    public int getHeaderPd_r() {
        return header != null ? header.getPd_r() : 0;
    }

    public int getHeaderPd_t() {
        return header != null ? header.getPd_t() : 0;
    }

    public int getHeaderPd_b() {
        return header != null ? header.getPd_b() : 0;
    }

    public int getHeaderTitle_size() {
        return header != null ? header.getTitle_size() : 0;
    }

    /** The header's title colour; "#f8f8f8" when the header or its colour is missing. */
    public String getHeaderTitle_color() {
        // Only null falls back to the default; an empty or malformed colour string is returned as
        // is.
        return header != null && header.getTitle_color() != null ? header.getTitle_color() : "#f8f8f8";
    }

    public int getHeaderTip_size() {
		return header != null ? header.getTip_size() : 0;
	}

	public void setAdvertisement(List<Advertisement> advertisement) {
		this.advertisement = advertisement;
	}

	public List<Advertisement> getAdvertisement() {
		return advertisement;
	}

    public List<CardInfoModel> getSubcards() {
        return subcards;
    }

    public void setSubcards(List<CardInfoModel> subcards) {
        this.subcards = subcards;
    }

    @Override
    public String toString() {
        // Calls getItemModelListSize, so printing walks every row.
        return "CardInfoModel{" +
                "type=" + type +
                ", needModify=" + needModify +
                ", header=" + header +
                ", body=" + body +
                ", w=" + w +
                ", space_v=" + space_v +
                ", space_h=" + space_h +
                ", show_position=" + show_position +
                ", default_focus=" + default_focus +
                ", row_nolimit=" + row_nolimit +
                ", scale=" + scale +
                ", layout_id=" + layout_id +
                ", back_id=" + back_id +
                ", id=" + id +
                ", resource_id=" + resource_id +
                ", title='" + title + '\'' +
                ", title_tips='" + title_tips + '\'' +
                ", source='" + source + '\'' +
                ", sourceData='" + sourceData + '\'' +
                ", itemSize = " + getItemModelListSize() +
                '}';
    }

    public int getLayout_id() {
        return layout_id;
    }

    public void setLayout_id(int layout_id) {
        this.layout_id = layout_id;
    }

    /**
     * Adds each row's item count, e.g. rows holding 3, 0 and 2 items give 5; null rows gives 0.
     * Subcards are not counted, and nothing is locked while iterating.
     */
    public int getItemModelListSize() {
        int size = 0;
        if (rows != null) {
            for (int i = 0; i < rows.size(); i++) {
                size += rows.get(i).getItemsSize();
            }
        }
        return size;
    }

    public Base getBase() {
        return base;
    }

    public void setBase(Base base) {
        this.base = base;
    }

    public JSONObject getSourceData() {
        return sourceData;
    }

    public void setSourceData(JSONObject sourceData) {
        this.sourceData = sourceData;
    }

    /**
     * Per-item recommendation record with public fields and its own fixed serialVersionUID.
     */
    public static class BI_Item implements Serializable {
        private static final long serialVersionUID = 7331500422364015380L;
        public long tv_id;
        public String rec_reason;
        public int channel_id;
        public float weight;
        public int rank;
        public String tag_name;
        public int rec_source;
    }
}
