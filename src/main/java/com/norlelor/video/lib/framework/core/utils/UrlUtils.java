package com.norlelor.video.lib.framework.core.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/** URL pieces. */
public class UrlUtils {

    /** The UTF-8 form encoding of the value; the value itself if it cannot be encoded. */
    public static String urlEncode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
