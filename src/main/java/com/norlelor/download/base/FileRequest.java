package com.norlelor.download.base;

/** A file to download: its URL and the directory to save it in (none: the downloader's own). */
public class FileRequest {
    private final String mUrl;
    private String mSavePath;

    public FileRequest(String url) {
        mUrl = url;
    }

    public String getUrl() {
        return mUrl;
    }

    public String getSavePath() {
        return mSavePath;
    }

    public void setSavePath(String savePath) {
        mSavePath = savePath;
    }

    @Override
    public String toString() {
        return "FileRequest{" + mUrl + " -> " + mSavePath + "}";
    }
}
