package com.norlelor.video.lib.framework.core.utils.http;

import com.norlelor.video.lib.framework.core.utils.io.HttpRequest;

import java.io.IOException;

/** Downloads a URL's text; it hands on to {@link HttpRequest}. */
public class HttpDownloader {
    private final String url;

    public HttpDownloader(String url) {
        this.url = url;
    }

    public String download() throws IOException {
        return new HttpRequest(url).getResponse();
    }
}
