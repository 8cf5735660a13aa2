/*
 * Runs each loadFile request as a task on a two-thread pool: localFile picks the target path,
 * fetch streams the HTTP body into a temporary file next to it, and a rename puts it in place
 * before onSuccess. An exception in any step deletes the temporary file and calls onFailure.
 * getLocalPath uses the same localFile rule, so it finds what loadFile saved. Both callbacks run
 * on the pool thread.
 */
package com.norlelor.download;

import android.net.Uri;
import android.text.TextUtils;

import com.norlelor.download.base.FileRequest;
import com.norlelor.download.base.IDownloader;
import com.norlelor.download.base.IFileCallback;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Downloads each file on a worker thread into the request's save directory (default: files/download),
 * named by the last segment of its URL.
 */
public class Downloader implements IDownloader {
    private static final String TAG = "Downloader";
    private static final int TIMEOUT_MS = 15000;

    /**
     * At most two downloads run at once; later requests wait in the pool's queue.
     */
    private final ExecutorService mExecutor = Executors.newFixedThreadPool(2);

    @Override
    public void loadFile(final FileRequest request, final IFileCallback callback) {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                File file = localFile(request);
                // The thread id in the name keeps two concurrent downloads of the same URL from
                // writing one temporary file, e.g. "a.png.12.tmp" and "a.png.13.tmp".
                File temp = new File(file.getPath() + "." + Thread.currentThread().getId() + ".tmp");
                try {
                    // The result of mkdirs is not checked; a directory that cannot be made shows
                    // up as a failure in fetch.
                    file.getParentFile().mkdirs();
                    fetch(request.getUrl(), temp);
                    // Renaming only after the whole body is written means the target never holds a
                    // partial file, so getLocalPath cannot return half a download. renameTo
                    // reports failure by returning false, hence the explicit exception.
                    if (!temp.renameTo(file)) {
                        throw new IOException("cannot rename " + temp + " to " + file);
                    }
                    callback.onSuccess(request, file.getPath());
                } catch (Exception e) {
                    LogUtils.e(TAG, "loadFile failed ", request, e);
                    temp.delete();
                    callback.onFailure(request, e);
                }
            }
        });
    }

    @Override
    public String getLocalPath(FileRequest request) {
        File file = localFile(request);
        // Only existence is checked, so any file at that path counts as downloaded.
        return file.exists() ? file.getPath() : null;
    }

    private static File localFile(FileRequest request) {
        String dir = request.getSavePath();
        if (TextUtils.isEmpty(dir)) {
            dir = new File(AppRuntimeEnv.get().getApplicationContext().getFilesDir(), "download").getPath();
        }
        String name = Uri.parse(request.getUrl()).getLastPathSegment();
        return new File(dir, TextUtils.isEmpty(name) ? StringUtils.md5(request.getUrl()) : name);
    }

    /** GETs the URL into the file; returns the HTTP status, failing on any status but 200. */
    public static int fetch(String url, File file) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        try {
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code + " for " + url);
            }
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int count;
                while ((count = in.read(buffer)) != -1) {
                    out.write(buffer, 0, count);
                }
            } finally {
                out.close();
                in.close();
            }
            return code;
        } finally {
            // Runs on success and on every failure, including the non-200 status.
            connection.disconnect();
        }
    }
}
