/*
 * Holds the image request for an entry waiting in a request queue.
 */
package com.norlelor.imageprovider.task;

import android.graphics.Bitmap;

import com.norlelor.imageprovider.base.ImageRequest;

public class BaseQueueInfo {
    private ImageRequest mImageRequest;
    
    public BaseQueueInfo(ImageRequest imageRequest) {
        mImageRequest = imageRequest;
    }

    protected ImageRequest getRequest() {
        return mImageRequest;
    }
    
    /**
     * Empty hooks that subclasses override to deliver a result to their listener.
     */
    public void notifyUISuccess(Bitmap bitmap, String saveUrl) {
    }
    
    public void notifyUIFailure(Exception ex) {
    }
}
