package com.norlelor.video.lib.framework.core.utils.http;

import com.norlelor.video.lib.framework.core.utils.io.HttpRequest;

import java.io.IOException;

/** A GET of a URL's text; it hands on to {@link HttpRequest}. */
public class HttpGetRequest {
    private final String url;

    public HttpGetRequest(String url) {
        this.url = url;
    }

    public String execute() throws IOException {
        return new HttpRequest(url).getResponse();
    }
}
