/*
 * Loads, scales and downloads images for AI watch. fetchVideoBitmap turns a request's cover URL
 * into a 1280-wide variant and loads it through the image provider. It shrinks anything larger
 * than 1280x720 and reports the bitmap, together with its request, to a callback. Requests carry
 * their data, so a caller can use matches to check that a returned bitmap still belongs to the
 * video it wants. The other helpers decode local files or the bundled default background in
 * RGB_565, and download files through the same URL rewrite.
 */
package com.norlelor.video.app.player.aiwatch;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.TextUtils;
import android.widget.ImageView;

import com.norlelor.download.DownloaderAPI;
import com.norlelor.download.base.FileRequest;
import com.norlelor.download.base.IFileCallback;
import com.norlelor.imageprovider.ImageProviderApi;
import com.norlelor.imageprovider.base.IImageCallback;
import com.norlelor.imageprovider.base.ImageRequest;
import com.norlelor.sdk.player.data.IVideo;
import com.norlelor.video.app.player.R;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;

public class AIWatchImageUtils {
    static {
        // Runs once when the class is first loaded and turns on the image provider's debug
        // logging.
        ImageProviderApi.getImageProvider().setEnableDebugLog(true);
    }

    public interface BitmapCallback {
        /**
         * Receives the request that was passed to fetchVideoBitmap, so the caller can test it with
         * matches. It runs on a separate thread when the image had to be scaled.
         */
        public void onBitmapLoaded(AIWatchImageUtils.AIWatchRequest request, Bitmap bitmap);

        public void onBitmapFailed(Exception e);
    }

    public abstract static class AIWatchRequest<T> {
        protected T data;
        
        public AIWatchRequest(T data) {
            this.data = data;
        }

        /**
         * Implementations decide whether the given data is the same item this request was made
         * for.
         */
        public abstract boolean matches(T data);

        public abstract String getUrl();
    }

    public static class VideoRequest extends AIWatchRequest<IVideo> {

        public VideoRequest(IVideo data) {
            super(data);
        }

        @Override
        public boolean matches(IVideo data) {
            // Two videos match only when both exist, this request's tvId is not empty and the
            // tvIds are equal; a null or empty own tvId never matches.
            if (this.data == null || data == null) {
                return false;
            }
            String tvId = this.data.getTvId();
            if (StringUtils.isEmpty(tvId)) {
                return false;
            }
            return tvId.equals(data.getTvId());
        }

        @Override
        public String getUrl() {
            // A request without a video has no URL to load.
            if (data == null) {
                return "";
            }
            return data.getFstFrmCover();
        }

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder();
            builder.append("VideoRequest")
                    .append("@")
                    .append(Integer.toHexString(super.hashCode()))
                    .append("{tvId=")
                    .append(data != null ? data.getTvId() : "");
            return builder.toString();
        }

    }

    public static void setViewBitmap(Context context, ImageView imageView, Bitmap icon) {
        if (imageView == null) {
            return;
        }
        // A null bitmap is replaced by the bundled default background, decoded anew on each such
        // call.
        if (icon != null) {
            imageView.setImageBitmap(icon);
        } else {
            Bitmap defaultIcon = loadDefaultBitmap(context);
            imageView.setImageBitmap(defaultIcon);
        }
    }

    private static Bitmap loadDefaultBitmap(Context context) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // RGB_565 with dithering uses two bytes per pixel and no alpha, half the memory of
        // ARGB_8888.
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        opt.inDither = true;
        return BitmapFactory
                .decodeResource(context.getResources(), R.drawable.player_aiwatch_default_bg, opt);
    }

    public static Bitmap scaleBitmap(Bitmap src, int width, int height) {
        if (src == null) {
            return null;
        }
        int w = src.getWidth();
        int h = src.getHeight();
        // Images already within the box are returned as the same object, not copied.
        if (w <= width && h <= height) {
            return src;
        }
        LogUtils.d("Player/Ui/AIWatchImageUtils", "scaleBitmap");
        // The larger ratio makes both sides fit while keeping the aspect ratio. For example,
        // 2000x800 into 1280x720 gives max(1.5625, 1.11) = 1.5625 and a 1280x512 result, while
        // 1920x1080 gives 1.5 and exactly 1280x720.
        float scale = Math.max(w / (float) width, h / (float) height);

        int originalX = 0;
        int originalY = 0;
        Rect originalRect = new Rect(originalX, originalY, w, h);
        Bitmap newBitmap = Bitmap.createBitmap(Math.round(w / scale), Math.round(h / scale), src.getConfig());
        w = newBitmap.getWidth();
        h = newBitmap.getHeight();
        int x = 0;
        int y = 0;
        Rect newRect = new Rect(x, y, w, h);
        Canvas newCanvas = new Canvas(newBitmap);
        newCanvas.drawBitmap(src, originalRect, newRect, null);
        return newBitmap;
    }

    /**
     * 读取网络图片
     */
    public static void fetchVideoBitmap(final AIWatchImageUtils.AIWatchRequest request,
            final BitmapCallback callback) {
        LogUtils.d("Player/Ui/AIWatchImageUtils", "fetchVideoBitmap: request=" + request);
        // A null request or an empty URL returns without calling the callback.
        if (request == null || StringUtils.isEmpty(request.getUrl())) {
            return;
        }
        String url = appendSuffixToUrl(request.getUrl());
        final ImageRequest imageRequest = new ImageRequest(url);
        imageRequest.setTargetWidth(1280);
        imageRequest.setScaleType(ImageRequest.ScaleType.CENTER_INSIDE);
        imageRequest.setDecodeConfig(Bitmap.Config.RGB_565);

        ImageProviderApi.getImageProvider().loadImage(imageRequest, new IImageCallback() {

            @Override
            public void onSuccess(ImageRequest loaddedRequest, final Bitmap bitmap) {
                LogUtils.d("Player/Ui/AIWatchImageUtils", "fetchVideoBitmap onSuccess : " + bitmap);
                // A null bitmap ends here without calling either callback method.
                if (bitmap == null) {
                    return;
                }
                int newWidth = bitmap.getWidth();
                int newHeight = bitmap.getHeight();
                // Only images over 1280x720 are scaled, and then the callback runs on the new
                // thread. Otherwise it runs on the thread that delivered the provider's result.
                if (newWidth > 1280 || newHeight > 720) {
                    // 向下缩放时耗时，放到新线程
                    new Thread(new Runnable() {

                        @Override
                        public void run() {
                            Bitmap modifiedBitmap = scaleBitmap(bitmap, 1280, 720);
                            LogUtils.d("Player/Ui/AIWatchImageUtils",
                                    "fetchVideoBitmap newBitmap : w=" + modifiedBitmap.getWidth()
                                            + ";h=" + modifiedBitmap.getHeight());
                            callback.onBitmapLoaded(request, modifiedBitmap);
                        }
                    }).start();
                } else {
                    callback.onBitmapLoaded(request, bitmap);
                }
            }

            @Override
            public void onFailure(ImageRequest request, Exception e) {
                callback.onBitmapFailed(e);
            }

        });
    }
    
    /**
     * 下载文件
     */
    public static void downloadFile(String url, IFileCallback callback) {
        // Downloads go to the same rewritten URL that fetchVideoBitmap loads.
        String newUrl = appendSuffixToUrl(url);
        FileRequest fileRequest = new FileRequest(newUrl);
        DownloaderAPI.getDownloader().loadFile(fileRequest, callback);
    }

    public static Bitmap loadLocalImage(String pathName) {
        LogUtils.d("Player/Ui/AIWatchImageUtils", "loadLocalImage--pathName=" + pathName);
        BitmapFactory.Options localOptions = new BitmapFactory.Options();
        localOptions.inPreferredConfig = Bitmap.Config.RGB_565;
        localOptions.inDither = true;
        // BitmapFactory.decodeFile returns null when the file is missing or cannot be decoded.
        return BitmapFactory.decodeFile(pathName, localOptions);
    }

    private static String appendSuffixToUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String newUrl = "";
        // Inserts "_1280_0" before the last dot, so ".../cover.jpg" becomes
        // ".../cover_1280_0.jpg"; a URL with no dot gives an empty string.
        if (url.contains(".")) {
            int i = url.lastIndexOf(".");
            String suffix = url.substring(i, url.length());
            newUrl = url.substring(0, i) + "_1280_0" + suffix;
        }
        LogUtils.d("Player/Ui/AIWatchImageUtils", "appendSuffixToUrl--url=" + newUrl);
        return newUrl;
    }
}
