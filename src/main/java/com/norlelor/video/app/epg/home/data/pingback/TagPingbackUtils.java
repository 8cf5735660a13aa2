package com.norlelor.video.app.epg.home.data.pingback;

import java.util.List;

/** The tag part of a tag page's pingback source. */
public class TagPingbackUtils {

    /**
     * The tags of threeCategory ("a,b") joined by separator; where the channel's tags are known
     * only those among them count. Empty for no tags.
     */
    public static String joinTagNames(int channelId, String threeCategory, List<String> channelTags, String separator) {
        StringBuilder sb = new StringBuilder();
        if (threeCategory == null || threeCategory.isEmpty()) {
            return "";
        }
        for (String tag : threeCategory.split(",")) {
            if (channelTags == null || channelTags.contains(tag)) {
                if (sb.length() > 0) {
                    sb.append(separator);
                }
                sb.append(tag);
            }
        }
        return sb.toString();
    }
}
