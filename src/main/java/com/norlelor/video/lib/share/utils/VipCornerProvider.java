/*
 * Loads corner badge images by URL and hands each one to a callback on the main thread, keeping
 * every loaded Drawable in a process-wide map keyed by the rewritten URL. loadCorner rewrites the
 * URL, answers from the map on a hit, and otherwise asks the image provider. CornerImageCallback
 * then wraps the bitmap, dispatches it and stores it. Two misses for the same URL before the first
 * load finishes each start a request, and the later result replaces the earlier entry.
 */
package com.norlelor.video.lib.share.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.norlelor.imageprovider.ImageProviderApi;
import com.norlelor.imageprovider.base.IImageCallback;
import com.norlelor.imageprovider.base.IImageProvider;
import com.norlelor.imageprovider.base.ImageRequest;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.ThreadUtils;

import java.util.HashMap;

public class VipCornerProvider {
    /**
     * Entries are never evicted, and the same Drawable instance goes to every caller that hits it.
     */
    private static HashMap<String, Drawable> drawableCache = new HashMap();
    private static final IImageProvider imageProvider = ImageProviderApi.getImageProvider();
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Invalid input returns silently and never calls back. The lock covers only the map read, so
     * the callback and the image request run outside it.
     */
    public static void loadCorner(String originUrl, final DrawableCallback callback) {
        String url = buildCornerUrl(originUrl, callback);
        if (url != null) {
            Drawable bitmapDrawable;
            synchronized (VipCornerProvider.class) {
                bitmapDrawable = (Drawable) drawableCache.get(url);
            }
            if (bitmapDrawable != null) {
                dispatchDrawable(callback, bitmapDrawable);
            } else {
                requestCornerImage(url, callback, true);
            }
        }
    }

    /**
     * Accepts only non-empty URLs that start with "http:", which excludes "https:", and requires a
     * callback. Every ".png" in the URL is replaced, so ".../a.png" becomes ".../a_v2_0_36.png".
     */
    private static String buildCornerUrl(String originUrl, DrawableCallback callback) {
        if (TextUtils.isEmpty(originUrl) || callback == null || !originUrl.startsWith("http:")) {
            return null;
        }
        return originUrl.replace(".png", "_v2_0_36.png");
    }

    private static void dispatchDrawable(final DrawableCallback callback, final Drawable bitmapDrawable) {
        // Calls inline on the UI thread and otherwise posts to the main looper, so callers always
        // receive the Drawable on the main thread.
        if (ThreadUtils.isUIThread()) {
            callback.onDrawableReady(bitmapDrawable);
        } else {
            mainHandler.post(new Runnable() {
                public void run() {
                    callback.onDrawableReady(bitmapDrawable);
                }
            });
        }
    }

    private static void requestCornerImage(String url, DrawableCallback callback, boolean cacheResult) {
        imageProvider.loadImage(new ImageRequest(url), new CornerImageCallback(url, callback, cacheResult));
    }

    public interface DrawableCallback {
        void onDrawableReady(Drawable drawable);
    }

    /**
     * Carries the rewritten URL as the cache key, together with the caller's callback and whether
     * to cache.
     */
    private static class CornerImageCallback implements IImageCallback {
        private DrawableCallback callback;
        private boolean cacheResult;
        private String url;

        public CornerImageCallback(String url, DrawableCallback callback, boolean cacheResult) {
            this.url = url;
            this.callback = callback;
            this.cacheResult = cacheResult;
        }

        /**
         * A null bitmap, like onFailure, never reaches the callback, so callers get no signal in
         * either case.
         */
        public void onSuccess(ImageRequest request, Bitmap bitmap) {
            if (bitmap == null) {
                LogUtils.d("VipCornerProvider", "bitmap == null");
                return;
            }
            Drawable bitmapDrawable = new BitmapDrawable(ResUtils.getResources(), bitmap);
            int densityDpi = ResUtils.getResources().getDisplayMetrics().densityDpi;
            LogUtils.d("VipCornerProvider", "getDrawable Image Drawable width = " + bitmapDrawable.getIntrinsicWidth() + ", height = " + bitmapDrawable.getIntrinsicHeight() + ",densityDpi=" + densityDpi + ",px=" + ResUtils.scalePx(densityDpi));
            // Dispatch happens before caching, so the map entry can appear after the callback has
            // already run.
            VipCornerProvider.dispatchDrawable(this.callback, bitmapDrawable);
            if (this.cacheResult) {
                LogUtils.d("VipCornerProvider", "getDrawable Success, and Corner url = " + this.url);
                synchronized (VipCornerProvider.class) {
                    VipCornerProvider.drawableCache.put(this.url, bitmapDrawable);
                }
            }
        }

        public void onFailure(ImageRequest request, Exception e) {
            LogUtils.e("VipCornerProvider", "getDrawable Failure, and Corner url = " + this.url + ", Exception = " + e);
        }
    }
}
