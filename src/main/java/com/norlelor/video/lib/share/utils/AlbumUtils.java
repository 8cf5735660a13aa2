package com.norlelor.video.lib.share.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.norlelor.sdk.player.SourceType;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.lib.framework.core.utils.StringUtils;

/** Album and video helpers of the shared library. */
public class AlbumUtils {

    /**
     * Whether videos of this source stay out of the tip rules and tip pingbacks: the AI-watch feed,
     * where the OK key belongs to the feed's own info panel.
     */
    public static boolean isExcludedSourceType(SourceType sourceType) {
        return sourceType == SourceType.AIWATCH;
    }

    /** The JSON object that json holds, or null when json is empty or not a JSON object. */
    public static JSONObject parseJson(String json) {
        if (StringUtils.isEmpty(json)) {
            return null;
        }
        try {
            return JSON.parseObject(json);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The album that json describes, or null when json is empty or not an album. */
    public static Album parseAlbum(String json) {
        if (StringUtils.isEmpty(json)) {
            return null;
        }
        try {
            return JSON.parseObject(json, Album.class);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** A short description of an album for logs: ids, name, channel and content type. */
    public static String getAlbumDesc(Album album) {
        if (album == null) {
            return "null";
        }
        return "Album{qpId=" + album.qpId + ", tvQid=" + album.tvQid + ", name=" + album.name
                + ", chnId=" + album.chnId + ", contentType=" + album.contentType + "}";
    }
}
