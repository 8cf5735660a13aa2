package com.norlelor.imageprovider.base;

import android.graphics.Bitmap;

/** Told the loaded image, or why it failed. */
public interface IImageCallback {
    void onSuccess(ImageRequest request, Bitmap bitmap);

    void onFailure(ImageRequest request, Exception e);
}
