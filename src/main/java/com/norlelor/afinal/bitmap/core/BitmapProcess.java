package com.norlelor.afinal.bitmap.core;

import android.graphics.Bitmap;

import com.norlelor.imageprovider.base.ImageRequest;
import com.norlelor.imageprovider.private_.BitmapUtils;

import java.io.File;

/** Reads requests from the disk cache, sized and shaped as a download would be. */
public class BitmapProcess {
    private final BitmapCache mCache;

    public BitmapProcess(BitmapCache cache) {
        mCache = cache;
    }

    /** The request's image from the disk cache, or null when it is not there. */
    public Bitmap getFromDisk(ImageRequest request) {
        File file = mCache.getDiskCacheFile(request.getUrl());
        if (!file.exists()) {
            return null;
        }
        Bitmap bmp = BitmapDecoder.decodeSampledBitmap(file.getPath(), request.getTargetWidth(), request.getTargetHeight(), request);
        if (bmp == null) {
            file.delete();
            return null;
        }
        if (request.getTargetWidth() > 0 && request.getTargetHeight() > 0 && request.getScaleType() != ImageRequest.ScaleType.NO_CROP) {
            bmp = BitmapUtils.cropScale(bmp, request.getTargetWidth(), request.getTargetHeight(), request.getUrl());
        }
        if (request.getImageType() == ImageRequest.ImageType.ROUND) {
            bmp = BitmapUtils.round(bmp, request.getRadius());
        }
        return bmp;
    }
}
