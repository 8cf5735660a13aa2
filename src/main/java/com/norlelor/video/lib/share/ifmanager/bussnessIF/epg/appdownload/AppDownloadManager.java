package com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.appdownload;

/** Downloads of partner apps; an install that waited for the page to leave full screen starts here. */
public interface AppDownloadManager {
    void handlePendingInstall();
}
