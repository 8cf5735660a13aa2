package com.norlelor.imageprovider.private_;

/** A GET of one URL. */
public class HttpRequest {
    private final String mUrl;

    public HttpRequest(String url) {
        mUrl = url;
    }

    public String getUrl() {
        return mUrl;
    }
}
