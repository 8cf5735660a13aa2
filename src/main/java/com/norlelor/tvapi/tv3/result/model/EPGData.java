package com.norlelor.tvapi.tv3.result.model;

import com.norlelor.tvapi.tv2.model.Album;

import java.io.Serializable;
import java.util.List;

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
    /** Extra values (year, tags, the Android TV picture size, the related album). */
    public KvPairs kvPairs;
    public VipInfo vipInfo;

    /** Of an intent (list) result: how the list is browsed, its query and its categories. */
    public String mode;
    public String termQuery;
    public String graphCategories;
    /** 1 for a live entry; its start and end times (ms), 0 when not known. */
    public int isLive;
    public long liveStartTime;
    public long liveEndTime;
    /** Set for an album of dated programmes (a "source"). */
    public String sourceCode;
    /** The entries shown beside a live entry. */
    public List<EPGData> flowerList;

    public long getAlbumId() {
        return albumId;
    }

    /** The same entry in the older (VRS) album form. */
    public Album toAlbum() {
        Album album = new Album();
        album.qpId = String.valueOf(albumId != 0 ? albumId : qipuId);
        album.tvQid = tvQid != null ? tvQid : String.valueOf(qipuId);
        album.name = name;
        album.tvName = shortName;
        album.desc = desc;
        album.focus = focus;
        album.chnId = chnId;
        album.contentType = contentType;
        album.order = order;
        album.len = String.valueOf(len);
        album.tvCount = count;
        album.tvsets = total;
        album.isSeries = isSeries;
        album.pic = albumPic != null ? albumPic : posterPic;
        album.tvPic = posterPic != null ? posterPic : resPic;
        album.vipInfo = vipInfo;
        album.isLive = isLive;
        album.liveStartTime = liveStartTime;
        album.liveEndTime = liveEndTime;
        album.sourceCode = sourceCode;
        if (kvPairs != null) {
            album.time = kvPairs.year;
        }
        return album;
    }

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

    /** Extra values of an entry, read by name. */
    public static class KvPairs implements Serializable {
        private static final long serialVersionUID = 1;
        /** Size of the Android TV recommendation picture, "W_H". */
        public String androidTVRec_size;
        /** The related album of a small-window entry. */
        public String relation_qpid;
        public String year;
        public String tags;
    }
}
