package com.norlelor.imageprovider.base;

import android.graphics.Bitmap;

/** An image to load and how to decode it. */
public class ImageRequest {
    public enum ScaleType {
        CENTER_INSIDE
    }

    private final String mUrl;
    private int mTargetWidth;
    private ScaleType mScaleType;
    private Bitmap.Config mDecodeConfig;

    public ImageRequest(String url) {
        mUrl = url;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setTargetWidth(int width) {
        mTargetWidth = width;
    }

    public void setScaleType(ScaleType scaleType) {
        mScaleType = scaleType;
    }

    public void setDecodeConfig(Bitmap.Config config) {
        mDecodeConfig = config;
    }

    public Bitmap.Config getDecodeConfig() {
        return mDecodeConfig;
    }
}
