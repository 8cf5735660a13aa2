package com.norlelor.imageprovider;

import com.norlelor.imageprovider.base.IImageProvider;

/** Entry to the image provider of the process. */
public class ImageProviderApi {
    private static ImageProvider sProvider;

    public static synchronized IImageProvider getImageProvider() {
        if (sProvider == null) {
            sProvider = new ImageProvider();
        }
        return sProvider;
    }
}
