package com.norlelor.video.app.epg.dex.loader;

import android.content.Context;

import com.norlelor.video.lib.framework.core.utils.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import dalvik.system.DexClassLoader;

/** Loads an outside dex shipped in the app's assets. */
public class DexLoader {
    private static final String TAG = "DexLoader";

    /**
     * Copies the asset dexName into the app's private folder dirName and opens it with a class
     * loader. False when the asset is missing or cannot be opened.
     */
    public static boolean loadDex(Context context, String dexName, String dirName) {
        File dir = context.getDir(dirName, Context.MODE_PRIVATE);
        File dex = new File(dir, dexName);
        try {
            InputStream in = context.getAssets().open(dexName);
            OutputStream out = new FileOutputStream(dex);
            try {
                byte[] buffer = new byte[8192];
                int count;
                while ((count = in.read(buffer)) > 0) {
                    out.write(buffer, 0, count);
                }
            } finally {
                in.close();
                out.close();
            }
            new DexClassLoader(dex.getAbsolutePath(), dir.getAbsolutePath(), null, context.getClassLoader());
            return true;
        } catch (IOException e) {
            LogUtils.e(TAG, "load " + dexName + " failed: " + e);
            return false;
        }
    }
}
