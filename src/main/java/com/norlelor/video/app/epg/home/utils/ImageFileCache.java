package com.norlelor.video.app.epg.home.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;

import java.io.File;

/** The pictures of the downloaded gift resources (files/resource), by file name. */
public class ImageFileCache {
    private static final String DIR = "resource";
    private static final ImageFileCache INSTANCE = new ImageFileCache();

    public static ImageFileCache getInstance() {
        return INSTANCE;
    }

    /** The folder the resources are unpacked into. */
    public File getDir() {
        return new File(AppRuntimeEnv.get().getApplicationContext().getFilesDir(), DIR);
    }

    /** The picture, or null when it is not there or cannot be decoded. */
    public Bitmap getBitmap(String name) {
        File file = new File(getDir(), name);
        return file.isFile() ? BitmapFactory.decodeFile(file.getAbsolutePath()) : null;
    }
}
