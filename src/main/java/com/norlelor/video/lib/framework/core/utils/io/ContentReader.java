package com.norlelor.video.lib.framework.core.utils.io;

import java.io.IOException;

/** The text a configured value stands for: an http(s) URL is fetched, any other value is the text itself. */
public class ContentReader {
    private final String mSource;

    public ContentReader(String source) {
        mSource = source;
    }

    public String read() throws IOException {
        if (mSource.startsWith("http://") || mSource.startsWith("https://")) {
            return new HttpRequest(mSource).getResponse();
        }
        return mSource;
    }
}
