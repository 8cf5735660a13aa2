package com.norlelor.video.lib.share.uikit2.utils;

import android.graphics.Bitmap;

import com.norlelor.imageprovider.ImageProviderApi;
import com.norlelor.imageprovider.base.IImageCallback;
import com.norlelor.imageprovider.base.ImageRequest;

/**
 * Loads one image at a time for a view through the image provider. A new load or cancel makes the
 * answer of the earlier load be dropped.
 */
public class ImageLoader {
    private ImageLoadListener listener;
    private ImageRequest current;
    private boolean canceled = true;
    private boolean initialized;

    /** The answer of a load, on the main thread. */
    public interface ImageLoadListener {
        void onSuccess(Bitmap bitmap);

        void onFailed(String url);
    }

    /** The size, corner radius and crop of the image to load. */
    public static class ImageCropModel {
        public int width;
        public int height;
        public int radius;
        public ImageRequest.ScaleType cropType;
    }

    public void init() {
        initialized = true;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void setImageLoadListener(ImageLoadListener listener) {
        this.listener = listener;
    }

    public void loadImage(final String url, ImageCropModel crop) {
        final ImageRequest request = new ImageRequest(url);
        if (crop != null) {
            request.setTargetWidth(crop.width);
            request.setTargetHeight(crop.height);
            if (crop.cropType != null) {
                request.setScaleType(crop.cropType);
            }
        }
        current = request;
        canceled = false;
        ImageProviderApi.getImageProvider().loadImage(request, new IImageCallback() {
            @Override
            public void onSuccess(ImageRequest r, Bitmap bitmap) {
                if (r == current && !canceled && listener != null) {
                    listener.onSuccess(bitmap);
                }
            }

            @Override
            public void onFailure(ImageRequest r, Exception e) {
                if (r == current && !canceled && listener != null) {
                    listener.onFailed(url);
                }
            }
        });
    }

    public void cancel() {
        canceled = true;
        current = null;
    }

    public boolean isCanceled() {
        return canceled;
    }
}
