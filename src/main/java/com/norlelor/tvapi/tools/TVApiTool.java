package com.norlelor.tvapi.tools;

import com.norlelor.tvapi.tv3.api2.UniversalApiBase;
import com.norlelor.tvapi.type.ContentType;

/** URL helpers of the VRS layer. */
public class TVApiTool {
    /** The URL with its host resolved like the API groups' hosts (on the configured domain). */
    public static String parseLicenceUrl(String url) {
        if (url == null) {
            return null;
        }
        int start = url.indexOf("://");
        if (start < 0) {
            return url;
        }
        start += 3;
        int end = url.indexOf('/', start);
        if (end < 0) {
            end = url.length();
        }
        return url.substring(0, start) + UniversalApiBase.resolveHost(url.substring(start, end)) + url.substring(end);
    }

    /** The content type of an album's numeric value: 2 preview, 3 trailer, anything else the feature. */
    public static ContentType getContentType(int contentType, int chnId) {
        if (contentType == 2) {
            return ContentType.PREVUE;
        } else if (contentType == 3) {
            return ContentType.TRAILER;
        }
        return ContentType.FEATURE_FILM;
    }
}
