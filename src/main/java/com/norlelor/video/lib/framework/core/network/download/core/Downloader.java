package com.norlelor.video.lib.framework.core.network.download.core;

import com.norlelor.video.lib.framework.core.network.download.DownloadListener;
import com.norlelor.video.lib.framework.core.network.download.GalaDownloadException;
import com.norlelor.video.lib.framework.core.utils.ThreadUtils;

import java.io.File;
import java.io.IOException;

/**
 * Downloads its request's URL into the request's file on a worker thread, reporting start,
 * progress, success or error; a file already there is reported as existing. The transfer is
 * {@link com.norlelor.download.Downloader#fetch(String, File)}.
 */
public class Downloader {
    private final DownloadRequest request = new DownloadRequest();

    public DownloadRequest getRequest() {
        return request;
    }

    public void download(final DownloadListener listener) {
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                File file = new File(request.getFilePath());
                if (file.exists()) {
                    listener.onExisted(file.getPath());
                    return;
                }
                listener.onStart();
                try {
                    file.getParentFile().mkdirs();
                    com.norlelor.download.Downloader.fetch(request.getUrl(), file);
                    listener.onProgress(file.length(), file.length());
                    listener.onSuccess(file, file.getPath());
                } catch (IOException e) {
                    file.delete();
                    listener.onError(new GalaDownloadException("download failed: " + request.getUrl(), e));
                }
            }
        });
    }
}
