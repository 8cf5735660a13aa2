package com.norlelor.imageprovider.task;

import android.graphics.Bitmap;

import com.norlelor.imageprovider.base.IImageCallback;
import com.norlelor.imageprovider.base.ImageRequest;

/** A caller waiting on another request for the same image; the answer goes to its own callback. */
public class BitmapQueueInfo extends BaseQueueInfo {
    private final IImageCallback mCallback;

    public BitmapQueueInfo(ImageRequest imageRequest, IImageCallback callback) {
        super(imageRequest);
        mCallback = callback;
    }

    @Override
    public void notifyUISuccess(Bitmap bitmap, String saveUrl) {
        mCallback.onSuccess(getRequest(), bitmap);
    }

    @Override
    public void notifyUIFailure(Exception ex) {
        mCallback.onFailure(getRequest(), ex);
    }
}
