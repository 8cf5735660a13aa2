package com.norlelor.imageprovider.task;

import android.content.Context;
import android.graphics.Bitmap;

import com.norlelor.afinal.bitmap.core.BitmapCache;
import com.norlelor.afinal.bitmap.core.BitmapDecoder;
import com.norlelor.afinal.bitmap.core.BitmapProcess;
import com.norlelor.imageprovider.base.IImageCallback;
import com.norlelor.imageprovider.base.ImageRequest;
import com.norlelor.imageprovider.private_.BitmapCacheEntry;
import com.norlelor.imageprovider.private_.BitmapUtils;
import com.norlelor.imageprovider.private_.DebugLog;
import com.norlelor.imageprovider.private_.TaskRegistry;

import java.io.File;

public class BitmapTaskLoader extends BitmapThreadPool{
    private final static String TAG = "ImageProvider/TaskLoader";

    public BitmapTaskLoader() {
    }

    /**
     * add a task to waiting task list
     * @param context
     * @param imageRequest
     * @param listener
     * @param processor
     * @param mDiskCache
     */
    public void downloadBitmap(Context context, final ImageRequest imageRequest, IImageCallback listener, BitmapProcess processor, BitmapCache mDiskCache) {
        final BitmapWaitingQueue waitingQueue = mWaitingQueue;
        // the request is attached to a matching waiting task if one exists; otherwise a new task is started
        if (addRepeatTask(waitingQueue, imageRequest, listener)) {
            return;
        }

        BitmapHttpTask task = new BitmapHttpTask(context, imageRequest, listener, processor, mDiskCache);
        if (task != null) {
            mThreadPoolExecutor.execute(task);
        }
    }

    /**
     * add a task to execute queue
     * @param httpTask
     * @param file
     * @param srcFilepath
     * @param imageRequest
     * @param time
     * @param mDiskCache
     */
    public void decodeBitmap(final BitmapHttpTask httpTask, final File file, final String srcFilepath, final ImageRequest imageRequest, final long time, final BitmapCache mDiskCache){
        mThreadPoolExecutor.execute(new Runnable() {

            @Override
            public void run() {
                if(DebugLog.enabled)
                    DebugLog.print(TAG, ">>>>>thread-----" + Thread.currentThread().getName());

                // This is the elapsed time from the caller-supplied start until decoding begins.
                long end = System.currentTimeMillis();
                if(DebugLog.enabled)
                    DebugLog.print(TAG, "time - [http]:" + (end - time) + " , url=" + imageRequest.getUrl());

                Bitmap bmp = null;
                bmp = BitmapDecoder.decodeSampledBitmap(srcFilepath, imageRequest.getTargetWidth(), imageRequest.getTargetHeight(), imageRequest);
                // On decode failure the task is unregistered and the downloaded file deleted. A
                // request that is stopped and marked to be killed ends silently; any other request
                // asks the task to retry the download. Neither success nor failure is reported to
                // the UI on this path.
                if(bmp == null) {
                    TaskRegistry.instance().unregister(httpTask);
                    file.delete();
                    if(imageRequest.getStopFlag() && imageRequest.getShouldBeKilled()) {
                        if(DebugLog.enabled)
                            DebugLog.print(TAG, ">>>>> BitmapProcess ExitTasksEarly [from http], url-" + imageRequest.getUrl());

                    } else {
                        //下载的文件损坏，则删除，回调重新下载
                        httpTask.callRetry();
                    }

                    return ;
                }

                // Crop only when both target dimensions are positive and the scale type allows
                // cropping. A 0 in either dimension keeps the decoded size.
                if(imageRequest.getTargetWidth() > 0 && imageRequest.getTargetHeight() > 0 && imageRequest.getScaleType() != ImageRequest.ScaleType.NO_CROP) {
                    bmp = BitmapUtils.cropScale(bmp, imageRequest.getTargetWidth(), imageRequest.getTargetHeight(), imageRequest.getUrl());
                }
                if(imageRequest.getImageType() == ImageRequest.ImageType.ROUND) {
                    bmp = BitmapUtils.round(bmp, imageRequest.getRadius());
                }

                // If cropping or rounding returns null, the UI gets a failure instead of a
                // success.
                long endAll = 0;
                if (bmp != null) {
                    endAll = System.currentTimeMillis();
                    if (DebugLog.enabled) {
                        DebugLog.print(TAG, "time - [total]:" + (endAll - time) + " , url=" + imageRequest.getUrl());
                    }

                    if(DebugLog.enabled) {
                        DebugLog.print(TAG, ">>>>> download success, url=" + imageRequest.getUrl());
                    }

                    // The memory entry is made before the UI is notified, so a request made once
                    // the answer came finds it. The memory entry is keyed by the request's cache
                    // key, while the disk entry is keyed by the URL.
                    mDiskCache.addToMemoryCache(BitmapUtils.cacheKey(imageRequest), new BitmapCacheEntry(bmp));
                    httpTask.notifyUISuccess(bmp);
                    mDiskCache.addToDiskCache(imageRequest.getUrl(), file);

                } else {
                    httpTask.notifyUIFailure();
                }
                // The downloaded file is deleted and the task unregistered on both the success and
                // failure paths.
                file.delete();
                TaskRegistry.instance().unregister(httpTask);
            }
        });
    }

    public void addTask(final BitmapHttpTask runnableTask) {
        mThreadPoolExecutor.execute(runnableTask);
    }

    protected void addSaveTask(final Runnable runnableTask) {
        mThreadPoolExecutor.execute(runnableTask);
    }

    public void addRunningTask(final Runnable runnable) {
        mRunningQueue.add(runnable);
    }

    public void removeRunningTask(final Runnable run) {
        mRunningQueue.remove(run);
    }

    protected void cancelTask(final String url) {
        mWaitingQueue.remove(url);
    }

    /**
     * 取消之前的想要加载任务
     */
    protected void cancelTask(ImageRequest imageRequest) {
        mWaitingQueue.remove(imageRequest);
    }

    public void cancelAllTasks() {
        // Running tasks are shut down only when clearing the waiting queue returns true.
        if (mWaitingQueue.clear()) {
            mRunningQueue.shutdown(mThreadPoolExecutor);
        }
    }

    /**
     * add to same task list or not
     * @param waitingQueue
     * @param imageRequest
     * @param imageCallback
     * @return
     */
    private boolean addRepeatTask(final BitmapWaitingQueue waitingQueue, final ImageRequest imageRequest, final IImageCallback imageCallback) {
        boolean added = false;
        ImageRequest sameTask = getSameTask(waitingQueue, imageRequest);

        if(sameTask != null) {
            sameTask.getSameTaskQueue().add(imageRequest, imageCallback);
            added = true;
        }

        return added;
    }

    /**
     * find same task if having
     * @param waitingQueue
     * @param imageRequest
     * @return
     */
    private ImageRequest getSameTask(final BitmapWaitingQueue waitingQueue, final ImageRequest imageRequest) {
        return waitingQueue.getSameTask(imageRequest);
    }
}
