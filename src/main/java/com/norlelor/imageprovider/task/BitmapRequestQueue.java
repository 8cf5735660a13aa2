/*
 * Collects listeners waiting on the same image request and delivers one result to all of them.
 * Each success or failure notifies every BitmapQueueInfo entry, then empties the list, so later
 * add calls start a new batch. The list itself is the lock, and callbacks run while it is held.
 */
package com.norlelor.imageprovider.task;

import android.graphics.Bitmap;

import com.norlelor.imageprovider.base.IImageCallback;
import com.norlelor.imageprovider.base.ImageRequest;

import java.util.ArrayList;
import java.util.List;

public class BitmapRequestQueue {
    private List<BaseQueueInfo> mTaskQueue = new ArrayList<BaseQueueInfo>();

    public void add(ImageRequest imageRequest, IImageCallback callback) {
        BitmapQueueInfo bitmapQueueInfo = new BitmapQueueInfo(imageRequest, callback);
        synchronized (mTaskQueue) {
            mTaskQueue.add(bitmapQueueInfo);
        }
    }

    public void success(Bitmap bitmap) {
        success(bitmap, null);
    }

    public void success(String saveUrl) {
        success(null, saveUrl);
    }

    private void success(Bitmap bitmap, String saveUrl) {
        synchronized (mTaskQueue) {
            for (BaseQueueInfo item : mTaskQueue) {
                if (item instanceof BitmapQueueInfo) {
                    BitmapQueueInfo bitmapQueueInfo = (BitmapQueueInfo) item;
                    bitmapQueueInfo.notifyUISuccess(bitmap, saveUrl);
                }
            }
            // Clearing makes each waiting listener receive at most one result per batch.
            mTaskQueue.clear();
        }
    }

    public void failure(Exception ex) {
        synchronized (mTaskQueue) {
            for (BaseQueueInfo item : mTaskQueue) {
                if (item instanceof BitmapQueueInfo) {
                    BitmapQueueInfo bitmapQueueInfo = (BitmapQueueInfo) item;
                    bitmapQueueInfo.notifyUIFailure(ex);
                }
            }
            mTaskQueue.clear();
        }
    }
}
