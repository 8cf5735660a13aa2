package com.norlelor.imageprovider.private_;

import android.graphics.Bitmap;

/** A bitmap held by the memory cache. */
public class BitmapCacheEntry {
    private final Bitmap mBitmap;

    public BitmapCacheEntry(Bitmap bitmap) {
        mBitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }
}
