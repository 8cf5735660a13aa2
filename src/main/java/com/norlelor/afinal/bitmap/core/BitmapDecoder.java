package com.norlelor.afinal.bitmap.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.norlelor.imageprovider.base.ImageRequest;

/** Decodes image files, sampled down towards the requested size. */
public final class BitmapDecoder {
    private BitmapDecoder() {
    }

    /**
     * Decodes the file with the largest power-of-two sample size that keeps it at least
     * reqWidth x reqHeight (a size of 0 puts no bound on that side); null if it is no image.
     */
    public static Bitmap decodeSampledBitmap(String path, int reqWidth, int reqHeight, ImageRequest request) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while ((reqWidth > 0 || reqHeight > 0)
                && (reqWidth <= 0 || options.outWidth / (sample * 2) >= reqWidth)
                && (reqHeight <= 0 || options.outHeight / (sample * 2) >= reqHeight)) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        if (request.getDecodeConfig() != null) {
            options.inPreferredConfig = request.getDecodeConfig();
        }
        return BitmapFactory.decodeFile(path, options);
    }
}
