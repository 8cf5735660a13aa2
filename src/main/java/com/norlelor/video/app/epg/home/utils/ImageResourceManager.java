/*
 * Reads single pictures straight out of files/resource.zip without unpacking it. Each call opens
 * the zip, looks up the named entry, decodes it and closes both the entry stream and the zip.
 * Nothing is cached, so a replaced zip is read on the next call.
 */
package com.norlelor.video.app.epg.home.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/** Pictures of the gift resource zip that ResourceRequestTask downloads to files/resource.zip. */
public class ImageResourceManager {
    private static final String TAG = "ImageResourceManager";
    private static final ImageResourceManager INSTANCE = new ImageResourceManager();

    public static ImageResourceManager getInstance() {
        return INSTANCE;
    }

    /** The picture named in the zip, or null when the zip or the picture is missing. */
    public Bitmap getBitmap(String name) {
        File zip = new File(AppRuntimeEnv.get().getApplicationContext().getFilesDir(), "resource.zip");
        if (!zip.exists()) {
            return null;
        }
        ZipFile file = null;
        try {
            file = new ZipFile(zip);
            // The name is the entry's full path inside the zip; a bare file name finds an entry
            // only if it sits at the zip's root.
            ZipEntry entry = file.getEntry(name);
            if (entry == null) {
                return null;
            }
            InputStream in = file.getInputStream(entry);
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            LogUtils.w(TAG, "getBitmap, " + name + ": " + e);
            return null;
        } finally {
            // The zip is null here only when opening it threw. An error on close is dropped so
            // that the result already chosen stands.
            if (file != null) {
                try {
                    file.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
