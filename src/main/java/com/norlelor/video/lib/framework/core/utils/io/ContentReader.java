package com.norlelor.video.lib.framework.core.utils.io;

import java.io.IOException;

/** Reads the text found at a URL; it hands on to {@link HttpRequest}. */
public class ContentReader {
    private final String url;

    public ContentReader(String url) {
        this.url = url;
    }

    public String read() throws IOException {
        return new HttpRequest(url).getResponse();
    }
}
