package com.norlelor.download;

import com.norlelor.download.base.IDownloader;

/** Entry to the file downloader of the process. */
public class DownloaderAPI {
    private static Downloader sDownloader;

    public static synchronized IDownloader getDownloader() {
        if (sDownloader == null) {
            sDownloader = new Downloader();
        }
        return sDownloader;
    }
}
