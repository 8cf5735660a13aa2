package com.norlelor.video.app.player.utils;

import android.graphics.Bitmap;
import android.os.Handler;
import android.widget.ImageView;

import com.norlelor.imageprovider.ImageProviderApi;
import com.norlelor.imageprovider.base.IImageCallback;
import com.norlelor.imageprovider.base.ImageRequest;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;

/** Loads an image from its URL into a view; the bitmap is set on the given handler's thread. */
public class ImageLoaderUtils {
    private static final String TAG = "Player/ImageLoaderUtils";

    /** An empty URL loads nothing; a failed load leaves the view as it is. */
    public static void loadImage(final ImageView view, final String url, final Handler handler) {
        if (StringUtils.isEmpty(url)) {
            return;
        }
        ImageProviderApi.getImageProvider().loadImage(new ImageRequest(url), new IImageCallback() {
            @Override
            public void onSuccess(ImageRequest request, final Bitmap bitmap) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        view.setImageBitmap(bitmap);
                    }
                });
            }

            @Override
            public void onFailure(ImageRequest request, Exception e) {
                LogUtils.d(TAG, "loadImage failed " + url);
            }
        });
    }
}
