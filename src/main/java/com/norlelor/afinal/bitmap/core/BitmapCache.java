/*
 * Keeps decoded images in an in-memory LRU map bounded in bytes and keyed by caller-chosen
 * strings. Keeps downloaded files in an image_cache folder under the app cache directory, one file
 * per URL, named by StringUtils.md5 of the URL. Disk writes go to a temporary file that is renamed
 * into place once the copy is complete.
 */
package com.norlelor.afinal.bitmap.core;

import android.content.Context;
import android.util.LruCache;

import com.norlelor.imageprovider.private_.BitmapCacheEntry;
import com.norlelor.video.lib.framework.core.utils.StringUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Loaded images: decoded bitmaps in memory (up to an eighth of the heap), downloaded files on disk
 * under the app's cache directory, one file per URL.
 */
public class BitmapCache {
    /**
     * The limit is in bytes because sizeOf returns each bitmap's byte count, so a 256 MB heap
     * gives 33554432; Math.min keeps the int cast from overflowing on very large heaps.
     */
    private final LruCache<String, BitmapCacheEntry> mMemoryCache =
            new LruCache<String, BitmapCacheEntry>((int) Math.min(Integer.MAX_VALUE, Runtime.getRuntime().maxMemory() / 8)) {
                @Override
                protected int sizeOf(String key, BitmapCacheEntry entry) {
                    return entry.getBitmap().getByteCount();
                }
            };
    private final File mDiskDir;

    public BitmapCache(Context context) {
        mDiskDir = new File(context.getCacheDir(), "image_cache");
    }

    public BitmapCacheEntry getFromMemoryCache(String key) {
        return mMemoryCache.get(key);
    }

    public void addToMemoryCache(String key, BitmapCacheEntry entry) {
        mMemoryCache.put(key, entry);
    }

    /** The cached file of the URL (it may not exist). */
    public File getDiskCacheFile(String url) {
        return new File(mDiskDir, StringUtils.md5(url));
    }

    /** Copies the downloaded file into the disk cache. */
    public void addToDiskCache(String url, File file) {
        mDiskDir.mkdirs();
        File target = getDiskCacheFile(url);
        // The thread id in the temp name means two threads caching the same URL at once write to
        // separate temp files.
        File temp = new File(mDiskDir, target.getName() + "." + Thread.currentThread().getId() + ".tmp");
        try {
            copy(file, temp);
            // Renaming only after the whole copy means the name from getDiskCacheFile never points
            // at a half-written file.
            temp.renameTo(target);
        } catch (IOException e) {
            temp.delete();
        }
    }

    private static void copy(File from, File to) throws IOException {
        InputStream in = new FileInputStream(from);
        try {
            OutputStream out = new FileOutputStream(to);
            try {
                byte[] buffer = new byte[8192];
                int count;
                while ((count = in.read(buffer)) != -1) {
                    out.write(buffer, 0, count);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }
}
