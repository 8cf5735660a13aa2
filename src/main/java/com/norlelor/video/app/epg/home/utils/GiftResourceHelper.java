package com.norlelor.video.app.epg.home.utils;

import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/** Unpacks the downloaded gift resources (pictures of the gift and exit screens) for ImageFileCache. */
public class GiftResourceHelper {
    private static final String TAG = "GiftResourceHelper";
    private static final GiftResourceHelper INSTANCE = new GiftResourceHelper();

    public static GiftResourceHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Unpacks the zip into ImageFileCache's folder, replacing files of the same name; an empty path
     * (the download failed) leaves the folder as it is. Entries that would land outside the folder
     * are skipped.
     */
    public void handleResourceZip(String zipPath) {
        if (StringUtils.isEmpty(zipPath)) {
            return;
        }
        File dir = ImageFileCache.getInstance().getDir();
        dir.mkdirs();
        try {
            String root = dir.getCanonicalPath() + File.separator;
            ZipInputStream in = new ZipInputStream(new FileInputStream(zipPath));
            try {
                ZipEntry entry;
                while ((entry = in.getNextEntry()) != null) {
                    File out = new File(dir, entry.getName());
                    if (!out.getCanonicalPath().startsWith(root)) {
                        LogUtils.w(TAG, "skip entry outside the folder: " + entry.getName());
                    } else if (entry.isDirectory()) {
                        out.mkdirs();
                    } else {
                        out.getParentFile().mkdirs();
                        copy(in, out);
                    }
                }
            } finally {
                in.close();
            }
        } catch (IOException e) {
            LogUtils.e(TAG, "unzip " + zipPath + " failed: " + e);
        }
    }

    private static void copy(InputStream in, File file) throws IOException {
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } finally {
            out.close();
        }
    }
}
