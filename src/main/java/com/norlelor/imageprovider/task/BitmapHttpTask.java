/*
 * Loads a bitmap for one ImageRequest as a Runnable, first from the disk cache and otherwise by
 * download. On a disk hit it posts success and fills the memory cache. On a miss it downloads into
 * a randomly named file in the app's private file directory and gives the file to the registry's
 * decoder. A download error deletes any partial file, unregisters the task and resubmits it up to
 * twice before failing. Results are posted to the main thread, first to the task's callback and
 * then to the request's queue of waiting listeners. Once deprecated, the task skips run and drops
 * UI notifications.
 */
package com.norlelor.imageprovider.task;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.norlelor.afinal.bitmap.core.BitmapCache;
import com.norlelor.afinal.bitmap.core.BitmapProcess;
import com.norlelor.imageprovider.base.IImageCallback;
import com.norlelor.imageprovider.base.ImageRequest;
import com.norlelor.imageprovider.private_.BitmapCacheEntry;
import com.norlelor.imageprovider.private_.BitmapUtils;
import com.norlelor.imageprovider.private_.DebugLog;
import com.norlelor.imageprovider.private_.HttpRequest;
import com.norlelor.imageprovider.private_.HttpResponse;
import com.norlelor.imageprovider.private_.ImageDownloader;
import com.norlelor.imageprovider.private_.TaskRegistry;

import java.io.File;
import java.io.Serializable;

public class BitmapHttpTask implements Serializable, Runnable {
    private static final long serialVersionUID = 1L;
    public ImageRequest mImageRequest;
    private IImageCallback mImageCallback;
    private BitmapCache mImageCache;
    private BitmapProcess mBitmapProcess;
    private Context mContext;
    /**
     * With a limit of 2, callRetry resubmits the task twice, and the third failed attempt reports
     * failure.
     */
    protected static final int TOTAL_RETRY_COUNT = 2;
    private int mRetryCounter = 0;
    private boolean mIsDeprecated = false;
    /**
     * Bound to the main looper so success and failure callbacks always run on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private final String TAG;

    BitmapHttpTask(Context context, ImageRequest request, IImageCallback callback, BitmapProcess process,
            BitmapCache cache) {
        // The identity hash keeps log lines from concurrent tasks apart.
        TAG = "ImageProvider/BitmapHttpTask@" + Integer.toHexString(hashCode());
        mContext = context;
        mBitmapProcess = process;
        mImageCache = cache;
        mImageRequest = request;
        mImageCallback = callback;
    }

    protected ImageRequest getImageRequest() {
        return mImageRequest;
    }

    public void deprecate() {
        if (DebugLog.enabled) {
            DebugLog.d(TAG, "deprecate");
        }
        mIsDeprecated = true;
    }

    public boolean isEquals(String url) {
        return mImageRequest.getUrl().equals(url);
    }

    public boolean isEquals(ImageRequest request) {
        return mImageRequest.equals(request);
    }

    public void run() {
        if (mIsDeprecated) {
            DebugLog.d(TAG, ">>>>> run(): deprecated");
        } else if (!ImageRequest.checkRequestValid(mImageRequest)) {
            DebugLog.w(TAG, ">>>>> run(): invalid request: " + mImageRequest);
            if (!mIsDeprecated) {
                failure(new Exception("PARAMS ERROR"));
            }
        } else {

            // Registration lets the registry cancel or look up this task while it runs; the
            // disk-hit path removes it itself, while the download path leaves removal to later
            // stages.
            TaskRegistry.getInstance().addRunningTask(this);

            // check if cached
            Bitmap bm = mBitmapProcess.getFromDisk(mImageRequest);
            if (bm != null) {
                if (DebugLog.enabled)
                    DebugLog.d(TAG, ">>>>> success from disk");

                success(bm);
                // Successful disk loads also go into memory, keyed the same way as other cache
                // lookups.
                mImageCache.addToMemoryCache(BitmapUtils.getCacheKey(mImageRequest), new BitmapCacheEntry(bm));

                TaskRegistry.getInstance().removeRunningTask(this);
            } else {
                downLoadAsync(mImageRequest);
            }
        }
    }

    /**
     * Returns true when the task was resubmitted; a deprecated task neither retries nor reports
     * failure.
     */
    public boolean callRetry() {
        if (mIsDeprecated) {
            return false;
        }

        boolean reschedule = false;
        if (mRetryCounter < getTotalRetryCount()) {
            mRetryCounter++;
            onRetryDownload();
            reschedule = true;
        } else {
            DebugLog.d(TAG, "callRetry: limit reached, failed url=" + mImageRequest.getUrl());
            notifyUIFailure();
        }

        return reschedule;
    }

    protected int getTotalRetryCount() {
        return TOTAL_RETRY_COUNT;
    }

    protected void onRetryDownload() {
        DebugLog.d(TAG, "onRetryDownload: url=" + mImageRequest.getUrl());
        TaskRegistry.getInstance().submit(this);
    }

    /**
     * Builds the local file name from the last path segment of the URL plus a random prefix, so
     * that parallel downloads of one URL get different files. For "a/b/pic.jpg" a draw of 123
     * gives "123_pic.jpg". A URL without '/' yields null, and downLoadAsync then stops without
     * downloading.
     */
    private String createFilePath(String url) {
        String filePath = null;
        int strIndex = url.lastIndexOf("/");
        if (strIndex < 0) {
            return null;
        }
        String temp = url.substring(strIndex + 1, url.length());
        // Math.random() * 1000 rounded gives a prefix from 0 to 1000 inclusive.
        Double temp_double = Math.random() * 1000;
        Long temp_long = Math.round(temp_double);
        filePath = "" + temp_long.toString() + "_" + temp;
        return filePath;
    }

    private void downLoadAsync(final ImageRequest request) {
        final long start = System.currentTimeMillis();
        final String url = request.getUrl();
        final String readomFile = createFilePath(url);
        if (readomFile == null) {
            DebugLog.d(TAG, ">>>>> readomFile is null, url=" + url);
            return;
        }
        // Resolves the bare name to an absolute path inside the app's private files directory.
        final String filename = mContext.getFileStreamPath(readomFile).getAbsolutePath();

        ImageDownloader.getInstance().download(new HttpRequest(url), filename,
                new ImageDownloader.DownloadCallback() {

                    @Override
                    public void onCompleted(Exception e, HttpResponse result, File fileResult) {
                        // On a download error any partial file is deleted and the download is
                        // retried, as after a failed decode.
                        if (e != null) {
                            e.printStackTrace();
                            if (fileResult != null) {
                                fileResult.delete();
                            }
                            TaskRegistry.getInstance().unregister(BitmapHttpTask.this);
                            callRetry();
                        } else if (request.getStopFlag()) {
                            if (request.getShouldBeKilled()) {
                                if (DebugLog.enabled) {
                                    DebugLog.d(TAG, ">>>>> BitmapProcess ExitTasksEarly [from http], url-"
                                            + request.getUrl());
                                }
                                fileResult.delete();
                            } else {
                                TaskRegistry.getInstance().getDecoder().decodeBitmap(BitmapHttpTask.this, fileResult, filename, request,
                                        start, mImageCache);
                            }
                        } else {
                            TaskRegistry.getInstance().getDecoder().decodeBitmap(BitmapHttpTask.this, fileResult, filename, request,
                                    start, mImageCache);
                        }
                    }
                });
    }

    public void notifyUISuccess(Bitmap bitmap) {
        if (!mIsDeprecated) {
            success(bitmap);
        }
    }
    public void notifyUIFailure() {
        if (!mIsDeprecated) {
            failure(new Exception("IsDeprecated is true"));
        }
    }
    
    /**
     * The request's same-task queue is notified after the callback, so every listener waiting on
     * the same request gets the same result.
     */
    public void failure(final Exception ex) {
        if (mHandler != null) {
            mHandler.post(new Runnable() {
                public void run() {
                    mImageCallback.onFailure(getImageRequest(), ex);
                    getImageRequest().getSameTaskQueue().failure(ex);
                }
            });
        }
    }
    
    public void success(final Bitmap bitmap) {
        if (mHandler != null) {
            mHandler.post(new Runnable() {
                public void run() {
                    mImageCallback.onSuccess(getImageRequest(), bitmap);
                    getImageRequest().getSameTaskQueue().success(bitmap);
                }
            });
        }
    }
}
