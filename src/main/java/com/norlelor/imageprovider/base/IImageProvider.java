package com.norlelor.imageprovider.base;

/** Loads images. */
public interface IImageProvider {
    void setEnableDebugLog(boolean enable);

    void loadImage(ImageRequest request, IImageCallback callback);
}
