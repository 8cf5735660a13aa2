package com.norlelor.download;

import com.norlelor.download.base.FileRequest;
import com.norlelor.download.base.IFileCallback;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/** Downloads files into the app's cache folder, one worker thread per file. */
public class DownloaderAPI {
    private static final DownloaderAPI INSTANCE = new DownloaderAPI();

    public static DownloaderAPI getDownloader() {
        return INSTANCE;
    }

    public void loadFile(final FileRequest request, final IFileCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                File file = new File(AppRuntimeEnv.get().getApplicationContext().getCacheDir(),
                        Integer.toHexString(request.getUrl().hashCode()));
                try {
                    InputStream in = new URL(request.getUrl()).openStream();
                    OutputStream out = new FileOutputStream(file);
                    try {
                        byte[] buffer = new byte[8192];
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            out.write(buffer, 0, n);
                        }
                    } finally {
                        in.close();
                        out.close();
                    }
                    callback.onSuccess(request, file.getAbsolutePath());
                } catch (Exception e) {
                    callback.onFailure(request, e);
                }
            }
        }).start();
    }
}
