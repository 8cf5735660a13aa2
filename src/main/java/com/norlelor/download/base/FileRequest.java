package com.norlelor.download.base;

/** A file to download. */
public class FileRequest {
    private final String mUrl;

    public FileRequest(String url) {
        mUrl = url;
    }

    public String getUrl() {
        return mUrl;
    }
}
