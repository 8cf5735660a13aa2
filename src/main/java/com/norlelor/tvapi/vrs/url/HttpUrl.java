package com.norlelor.tvapi.vrs.url;

import com.norlelor.tvapi.ApiUrlBase;

import java.util.List;

/** A URL template filled with its encoded parameters; no headers. */
public class HttpUrl extends ApiUrlBase {
    private final String mUrl;

    public HttpUrl(String url) {
        mUrl = url;
    }

    @Override
    public String build(String... params) {
        return formatUrl(mUrl, params);
    }

    @Override
    public List<String> header() {
        return null;
    }
}
