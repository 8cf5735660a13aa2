package com.norlelor.video.lib.framework.core.network.download;

import com.norlelor.video.lib.framework.core.network.download.core.Downloader;

/** Makes downloaders, each with its own request. */
public class DownloaderFactory {

    public static Downloader create() {
        return new Downloader();
    }
}
