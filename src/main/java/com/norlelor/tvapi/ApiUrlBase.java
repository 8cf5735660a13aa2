/*
 * Gives URL builders one way to fill a URL template with encoded arguments. Each argument is
 * form-encoded as UTF-8, the template goes through one shared TVApiTool, and String.format inserts
 * the encoded values.
 */
package com.norlelor.tvapi;

import com.norlelor.tvapi.log.ApiLog;
import com.norlelor.tvapi.tools.TVApiTool;
import com.norlelor.video.api.IApiUrlBuilder;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public abstract class ApiUrlBase implements IApiUrlBuilder {

    private final static String encoding = "utf-8";

    private static TVApiTool tvApiTool = new TVApiTool();

    protected static String formatUrl(String url ,String... args) {
        String fullUrl;
        if (args != null && 0 < args.length) {
            //encode url parameter
            for (int i = 0; i < args.length; i++) {
                // Encoding overwrites the array elements, so an array passed in directly is
                // changed for the caller.
                args[i] = encodeParam(args[i]);
            }
            fullUrl = String.format(tvApiTool.parseLicenceUrl(url), (Object[])args);
        } else {
            fullUrl = tvApiTool.parseLicenceUrl(url);
        }
        return fullUrl;
    }

    protected static String encodeParam(String src) {
        String result = "";
        // Null or empty input gives ""; otherwise form encoding applies, so "a b&c" becomes
        // "a+b%26c".
        if (src != null && !src.isEmpty()) {
            try {
                result = URLEncoder.encode(src, encoding);
            } catch (UnsupportedEncodingException e) {
                ApiLog.error("URL Encode", e);
            }
        }

        return result;
    }

}
