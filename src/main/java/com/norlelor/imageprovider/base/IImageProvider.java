package com.norlelor.imageprovider.base;

import java.util.List;

/** Loads images by URL, from the memory or disk cache or the network. */
public interface IImageProvider {

    void loadImage(ImageRequest request, IImageCallback callback);

    void loadImages(List<ImageRequest> requests, IImageCallback callback);

    /** Stops the loads whose requests may be killed. */
    void stopAllTasks();

    void setEnableDebugLog(boolean enabled);
}
