/*
 * Runs each image download as a task on a shared four-thread pool and reports the outcome to the
 * caller's callback from that pool thread, passing the status code wrapped in an HttpResponse on
 * success or the thrown exception on failure.
 */
package com.norlelor.imageprovider.private_;

import com.norlelor.download.Downloader;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Downloads image files on its own threads. */
public class ImageDownloader {
    /**
     * Created eagerly with the class, so every caller of getInstance shares this one pool.
     */
    private static final ImageDownloader INSTANCE = new ImageDownloader();

    private final ExecutorService mExecutor = Executors.newFixedThreadPool(4);

    public interface DownloadCallback {
        /** e is null on success; file is the target file either way. */
        void onCompleted(Exception e, HttpResponse result, File file);
    }

    public static ImageDownloader getInstance() {
        return INSTANCE;
    }

    /**
     * Returns at once; the callback runs later on a pool thread, not on the caller's thread, and
     * calls beyond four running downloads wait in the pool's queue.
     */
    public void download(final HttpRequest request, final String filename, final DownloadCallback callback) {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                File file = new File(filename);
                try {
                    int code = Downloader.fetch(request.getUrl(), file);
                    callback.onCompleted(null, new HttpResponse(code), file);
                } catch (Exception e) {
                    callback.onCompleted(e, null, file);
                }
            }
        });
    }
}
