package com.norlelor.imageprovider.base;

import android.graphics.Bitmap;

/** The answer to an image request, given on the main thread. */
public interface IImageCallback {

    void onSuccess(ImageRequest request, Bitmap bitmap);

    void onFailure(ImageRequest request, Exception e);
}
