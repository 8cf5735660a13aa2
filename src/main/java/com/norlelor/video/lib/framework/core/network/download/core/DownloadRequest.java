package com.norlelor.video.lib.framework.core.network.download.core;

import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;

import java.io.File;

/** What one downloader fetches and the file name it saves it under (in the app's "download" folder). */
public class DownloadRequest {
    private String url;
    private String fileName;
    private int downloadMode;
    private long timeout;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /** The caller's download mode, kept with the request. */
    public void setDownloadMode(int downloadMode) {
        this.downloadMode = downloadMode;
    }

    /** The caller's timeout in milliseconds, kept with the request. */
    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }

    /** Where the file goes; null until a file name is set. */
    public String getFilePath() {
        if (fileName == null) {
            return null;
        }
        File dir = new File(AppRuntimeEnv.get().getApplicationContext().getFilesDir(), "download");
        return new File(dir, fileName).getPath();
    }
}
