package com.norlelor.video.lib.share.utils;

import android.content.Context;

import java.io.File;

/** The UIKit page cache on disk. */
public class UikitCacheUtils {
    /** Deletes every cached page file (home/home_cache/uikit2_*). */
    public static void clearCache(Context context) {
        File[] files = new File(context.getFilesDir(), "home/home_cache").listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.getName().startsWith("uikit2_")) {
                f.delete();
            }
        }
    }
}
