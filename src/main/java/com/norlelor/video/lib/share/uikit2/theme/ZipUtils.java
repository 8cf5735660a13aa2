/*
 * Extracts a zip archive into a folder, one entry at a time. Each entry's target path is resolved
 * to a canonical path and checked against the folder before anything is written. The first entry
 * that resolves outside the folder stops the whole run with false. A read or write error is logged
 * and also gives false.
 */
package com.norlelor.video.lib.share.uikit2.theme;

import com.norlelor.video.lib.framework.core.utils.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/** Unpacks a theme archive. */
public class ZipUtils {
    private static final String TAG = "ZipUtils";

    /** Unpacks every entry of the zip under outDir; false when it cannot be read or an entry leaves outDir. */
    public static boolean unzip(String zipPath, String outDir) {
        try (ZipFile zip = new ZipFile(zipPath)) {
            // The trailing separator makes the prefix test exact: with outDir /a/theme, a path
            // under /a/theme2 does not pass.
            String root = new File(outDir).getCanonicalPath() + File.separator;
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File file = new File(outDir, entry.getName());
                // Canonical paths resolve ".." and links, so an entry named ../x is caught here;
                // entries already written stay on disk.
                if (!file.getCanonicalPath().startsWith(root)) {
                    LogUtils.e(TAG, "entry outside the folder: " + entry.getName());
                    return false;
                }
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                file.getParentFile().mkdirs();
                try (InputStream in = zip.getInputStream(entry); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                }
            }
            return true;
        } catch (IOException e) {
            LogUtils.e(TAG, "unzip failed: " + e);
            return false;
        }
    }
}
