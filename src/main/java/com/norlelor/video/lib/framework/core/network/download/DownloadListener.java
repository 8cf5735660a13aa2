package com.norlelor.video.lib.framework.core.network.download;

/** Told how a download goes; called on the download's worker thread. */
public interface DownloadListener {
    void onStart();

    /** data is the downloaded file, path its place. */
    void onSuccess(Object data, String path);

    void onProgress(long totalSize, long currentSize);

    void onError(GalaDownloadException e);

    void onCancel();

    /** The file was already there; nothing was downloaded. */
    void onExisted(String path);
}
