/*
 * loadImage first looks up a valid request in the memory cache and posts a hit to the main-thread
 * handler. On a miss, or for an invalid request, it hands the request to the shared
 * BitmapTaskLoader, unless the loader's waiting queue already holds a matching request, in which
 * case the new request joins that one's same-task queue. mCache and mProcess are shared by every
 * load from this provider.
 */
package com.norlelor.imageprovider;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.norlelor.afinal.bitmap.core.BitmapCache;
import com.norlelor.afinal.bitmap.core.BitmapProcess;
import com.norlelor.imageprovider.base.IImageCallback;
import com.norlelor.imageprovider.base.IImageProvider;
import com.norlelor.imageprovider.base.ImageRequest;
import com.norlelor.imageprovider.private_.BitmapCacheEntry;
import com.norlelor.imageprovider.private_.BitmapUtils;
import com.norlelor.imageprovider.private_.DebugLog;
import com.norlelor.imageprovider.private_.TaskRegistry;
import com.norlelor.imageprovider.task.BitmapTaskLoader;
import com.norlelor.imageprovider.task.BitmapWaitingQueue;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;

import java.util.List;

/**
 * Answers a request from the memory cache at once; otherwise a task of the loader reads it from the
 * disk cache or downloads it. A request for an image already being loaded waits for that load.
 */
class ImageProvider implements IImageProvider {
    private static final String TAG = "ImageProvider";

    private final Context mContext = AppRuntimeEnv.get().getApplicationContext();
    private final BitmapCache mCache = new BitmapCache(mContext);
    private final BitmapProcess mProcess = new BitmapProcess(mCache);
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    public void loadImage(final ImageRequest request, final IImageCallback callback) {
        if (ImageRequest.checkRequestValid(request)) {
            // The key covers URL, size, scale type, image type, radius and decode config, the same
            // fields ImageRequest.equals compares.
            final BitmapCacheEntry entry = mCache.getFromMemoryCache(BitmapUtils.getCacheKey(request));
            if (entry != null) {
                DebugLog.d(TAG, "from memory: " + request.getUrl());
                // Posted rather than called directly so the callback runs on the main thread even
                // on a hit.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(request, entry.getBitmap());
                    }
                });
                return;
            }
        }
        BitmapTaskLoader loader = TaskRegistry.getInstance().getDecoder();
        BitmapWaitingQueue waitingQueue = loader.getWaitingQueue();
        // Holding the queue's lock makes the lookup and the add one step, so two threads asking
        // for the same image cannot both start a load.
        synchronized (waitingQueue) {
            ImageRequest same = waitingQueue.getSameTask(request);
            if (same != null) {
                same.getSameTaskQueue().add(request, callback);
                return;
            }
            // Invalid requests are still handed to the loader but never enter the waiting queue,
            // so no later request joins them.
            loader.downloadBitmap(mContext, request, callback, mProcess, mCache);
            if (ImageRequest.checkRequestValid(request)) {
                waitingQueue.add(request);
            }
        }
    }

    @Override
    public void loadImages(List<ImageRequest> requests, IImageCallback callback) {
        for (ImageRequest request : requests) {
            loadImage(request, callback);
        }
    }

    @Override
    public void stopAllTasks() {
        // Which tasks stop is decided by the loader.
        TaskRegistry.getInstance().getDecoder().cancelAllTasks();
    }

    @Override
    public void setEnableDebugLog(boolean enabled) {
        DebugLog.enabled = enabled;
    }
}
