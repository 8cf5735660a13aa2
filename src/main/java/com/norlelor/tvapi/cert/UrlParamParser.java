/*
 * Parses a URL once on construction and looks up single query parameters, returning the raw
 * "key=value" text rather than the value.
 */
package com.norlelor.tvapi.cert;

import java.net.MalformedURLException;
import java.net.URL;

public final class UrlParamParser {
    private URL parsedUrl = null;
    private String urlString = "";

    private UrlParamParser(String url) {
        urlString = url;
        try {
            parsedUrl = new URL(urlString);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            parsedUrl = null;
        }
    }

    public final String getParamPair(String key) {
        if (parsedUrl != null) {
            String query = parsedUrl.getQuery();
            if (query != null) {
                String parts[] = query.split("&");
                for (String part:parts) {
                    // Matching on key + "=" keeps key "a" from hitting "ab=2"; in query "a=1&b",
                    // key "b" returns "b" and missing key "c" returns "c=". An unparsable URL
                    // returns the original string.
                    if (part.equals(key) || part.startsWith(key + "=")) {
                        return part;
                    }
                }
            }

            return key + "=";
        } else {
            return urlString;
        }

    }
}
