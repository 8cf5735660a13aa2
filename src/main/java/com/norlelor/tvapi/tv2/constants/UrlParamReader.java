/*
 * Parses a URL once at construction and returns whole "key=value" query pairs looked up by key.
 * The original string is kept so that lookups can fall back to it when parsing fails. The class
 * also holds a set of code and stream-quality label strings.
 */
package com.norlelor.tvapi.tv2.constants;

import java.net.MalformedURLException;
import java.net.URL;

public class UrlParamReader {
    private static String CODE_10 = "10";
    private static String CODE_13 = "13";
    private static String CODE_14 = "14";
    private static String CODE_15 = "15";
    private static String CODE_16 = "16";
    private static String CODE_17 = "17";
    private static String CODE_18 = "18";
    private static String CODE_20 = "20";
    private static String CODE_4 = "4";
    private static String CODE_5 = "5";
    private static String DOLBY_1000K = "1000_dolby";
    private static String DOLBY_1080P = "1080p_dolby";
    private static String DOLBY_4K = "4k_dolby";
    private static String DOLBY_600K = "600_dolby";
    private static String DOLBY_720P = "720p_dolby";
    private static String H265_1080P = "1080p_h265";
    private static String H265_720P = "720p_h265";
    private static String LABEL_1080P = "1080p";
    private static String LABEL_1080P_FULLWIDTH = "（1080P）";
    private static String LABEL_1080P_PAREN = "(1080P)";
    private static String LABEL_4K = "4k";
    private static String LABEL_720P = "720p";
    private static String LABEL_SUPER_CLEAR = "(超清)";
    private static String LABEL_SUPER_CLEAR_FULLWIDTH = "（超清）";
    private String rawUrl;
    private URL url;

    /**
     * Leaves both fields null, so getQueryParam on such an instance returns null.
     */
    public UrlParamReader() {
    }

    private UrlParamReader(String entryUrl) {
        this.url = null;
        this.rawUrl = "";
        // The raw string is kept even if parsing fails, because getQueryParam returns it in that
        // case.
        this.rawUrl = entryUrl;
        try {
            this.url = new URL(this.rawUrl);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            this.url = null;
        }
    }

    // Returns the first "key=value" query pair containing the key, or the raw URL if it could not be parsed.
    public String getQueryParam(String key) {
        if (this.url == null) {
            return this.rawUrl;
        }
        for (String value : this.url.getQuery().split("&")) {
            // Matching is by substring over the whole pair, so key "id" also matches "vid=3", and
            // the earliest match wins.
            if (value.contains(key)) {
                return value;
            }
        }
        // When no pair matches, the key comes back with an empty value, e.g. "id=".
        return key + "=";
    }
}
