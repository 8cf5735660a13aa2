package com.norlelor.imageprovider;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.norlelor.imageprovider.base.IImageCallback;
import com.norlelor.imageprovider.base.IImageProvider;
import com.norlelor.imageprovider.base.ImageRequest;

import java.io.InputStream;
import java.net.URL;

/** Loads images over HTTP, one worker thread per image. */
public class ImageProviderApi implements IImageProvider {
    private static final ImageProviderApi INSTANCE = new ImageProviderApi();
    private boolean mDebugLog;

    public static IImageProvider getImageProvider() {
        return INSTANCE;
    }

    @Override
    public void setEnableDebugLog(boolean enable) {
        mDebugLog = enable;
    }

    @Override
    public void loadImage(final ImageRequest request, final IImageCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inPreferredConfig = request.getDecodeConfig();
                    InputStream in = new URL(request.getUrl()).openStream();
                    Bitmap bitmap;
                    try {
                        bitmap = BitmapFactory.decodeStream(in, null, options);
                    } finally {
                        in.close();
                    }
                    callback.onSuccess(request, bitmap);
                } catch (Exception e) {
                    callback.onFailure(request, e);
                }
            }
        }).start();
    }
}
