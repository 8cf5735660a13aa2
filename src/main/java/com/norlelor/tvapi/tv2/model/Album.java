package com.norlelor.tvapi.tv2.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.norlelor.tvapi.tools.TVApiTool;
import com.norlelor.tvapi.tv3.result.model.EPGData;
import com.norlelor.tvapi.type.ContentType;
import com.norlelor.tvapi.type.PayMarkType;

import java.io.Serializable;

/** An album or video of the older (VRS) API generation, as fastjson reads it. */
public class Album implements Serializable {
    private static final long serialVersionUID = 1;

    /** Id of the album. */
    public String qpId;
    /** Id of the video played for it. */
    public String tvQid;
    public String vid;
    public String name;
    public String tvName;
    public String desc;
    /** Subtitle shown under the name. */
    public String focus;
    public int chnId;
    /** An AlbumType value. */
    public int type;
    /** 1 feature film, 2 preview, 3 trailer. */
    public int contentType;
    /** Release date, yyyyMMdd. */
    public String time;
    /** Episode number. */
    public int order;
    /** Length in seconds, as text. */
    public String len;
    /** Position the user stopped at, in seconds. */
    public int playTime;
    /** Episodes released. */
    public int tvCount;
    /** Episodes planned. */
    public int tvsets;
    /** 1 for a series. */
    public int isSeries;
    /** 1 for a live programme. */
    public int isLive;
    /** Set for an album of dated programmes (a "source"), empty otherwise. */
    public String sourceCode;
    public String pic;
    public String tvPic;
    public String videoImageUrl;
    public String tv_livecollection;
    public String tv_livebackground;
    /** For a live programme: when it starts and ends, in ms since the epoch (server time). */
    public long liveStartTime;
    public long liveEndTime;
    public String eventId;
    public String bkt;
    public String area;
    public EPGData.VipInfo vipInfo;
    /** Times played, as the server writes it. */
    public String pCount;
    /** The users' score, e.g. "8.6". */
    public String score;
    /** Where a recommended album came from. */
    public String source;
    private final Card card = new Card();

    public String getSource() {
        return source;
    }

    /** How the album is drawn as a card. */
    public Card getcard() {
        return card;
    }

    /** The card kind the album is drawn as (its type). */
    public static class Card implements Serializable {
        private static final long serialVersionUID = 1;
        public int type;
    }

    public boolean isSeries() {
        return isSeries == 1;
    }

    public boolean isSourceType() {
        return sourceCode != null && !sourceCode.isEmpty() && !"0".equals(sourceCode);
    }

    public boolean isLiveProgram() {
        return isLive == 1;
    }

    public boolean isVipVideo() {
        return vipInfo != null && vipInfo.isVip == 1;
    }

    /** Bought one by one (pay on demand). */
    public boolean isSinglePay() {
        return vipInfo != null && vipInfo.isTvod == 1;
    }

    /** Bought one by one with a coupon. */
    public boolean isCoupon() {
        return vipInfo != null && vipInfo.isCoupon == 1;
    }

    /** The mark of the first way it is paid for: coupon, then on demand, then VIP; none if free. */
    public PayMarkType getPayMarkType() {
        if (isCoupon()) {
            return PayMarkType.COUPONS_ON_DEMAND_MARK;
        } else if (isSinglePay()) {
            return PayMarkType.PAY_ON_DEMAND_MARK;
        } else if (isVipVideo()) {
            return PayMarkType.VIP_MARK;
        }
        return PayMarkType.NONE_MARK;
    }

    public String getAlbumSubName() {
        return focus;
    }

    /** The name of the album's video, shown where the subtitle is missing. */
    public String getAlbumSubTvName() {
        return tvName;
    }

    /** The release date as yyyy-MM-dd; as stored when it is not yyyyMMdd. */
    @JSONField(serialize = false)
    public String getInitIssueTimeFormat() {
        if (time == null || time.length() != 8) {
            return time;
        }
        return time.substring(0, 4) + "-" + time.substring(4, 6) + "-" + time.substring(6);
    }

    /** Worked out from the contentType number, which alone is written out when the album is stored. */
    @JSONField(serialize = false)
    public ContentType getContentType() {
        return TVApiTool.getContentType(contentType, chnId);
    }
}
