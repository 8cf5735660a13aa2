package com.norlelor.tvapi.tv3.result.model;

import java.io.Serializable;
import java.util.Map;

/** An album, episode or video of the catalogue as the itv API returns it. */
public class EPGData implements Serializable {
    private static final long serialVersionUID = 1;

    /** Id of this album or video. */
    public long qipuId;
    /** Id of the album an episode belongs to (its own id for an album). */
    public long albumId;
    public String name;
    public int chnId;
    public String chnName;
    public String focus;
    public String desc;
    public String albumPic;
    public String posterPic;
    /** Episode number within its album; 0 for an album. */
    public int order;
    /** Episodes released so far. */
    public int count;
    /** Episodes planned in all. */
    public int total;
    /** Length in seconds. */
    public int len;
    /** 1 for a series. */
    public int isSeries;
    public String score;
    public String shortName;
    /** "ALBUM" or "VIDEO". */
    public String type;
    /** Id of the video played for it (the first episode of an album). */
    public String tvQid;
    public String resPic;
    /** URL of the first frame image. */
    public String fstFrmCov;
    public int contentType;
    public String mainActor;
    /** Extra key/value pairs (year, tags). */
    public Map<String, String> kvPairs;
    public VipInfo vipInfo;

    /** The kind of this entry, from its type; null for any other. */
    public ResourceType getType() {
        for (ResourceType t : ResourceType.values()) {
            if (t.name().equals(type)) {
                return t;
            }
        }
        return null;
    }

    /** The kinds an entry's type names. */
    public enum ResourceType {
        ALBUM, VIDEO
    }

    /** How the item is paid for (1: yes), and its corner marks. */
    public static class VipInfo implements Serializable {
        private static final long serialVersionUID = 1;
        public int isVip;
        public int isTvod;
        public int isCoupon;
        public int isPkg;
        public String payMarkUrl;
        public String epPayMarkUrl;
    }
}
