package com.norlelor.video.lib.share.utils;

import android.content.Context;

import java.io.File;

/** The app's cache directory. */
public class CacheUtils {

    /** Deletes everything in the app's cache directory (the directory itself stays). */
    public static void clearCache(Context context) {
        File[] files = context.getCacheDir().listFiles();
        if (files != null) {
            for (File file : files) {
                delete(file);
            }
        }
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
