package com.norlelor.tvapi.vrs.parser;

import com.norlelor.video.api.ApiResult;

import java.net.MalformedURLException;
import java.net.URL;

/** A parser that knows the URL it answers, to make relative URLs in the answer absolute. */
public class TypedResultParser<T extends ApiResult> extends ResultParser<T> {
    protected String baseUrl;

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    /** url made absolute against base (an absolute url or a null base is kept). */
    protected String resolveUrl(String base, String url) {
        if (url == null || base == null || url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        try {
            return new URL(new URL(base), url).toString();
        } catch (MalformedURLException e) {
            return url;
        }
    }
}
