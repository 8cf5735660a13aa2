package com.norlelor.video.lib.framework.core.utils.io;

import java.io.File;

/** File removal. */
public class FileHelper {

    /** Deletes the directory at path with all it holds; false when something stayed. */
    public static boolean deleteDirectory(String path) {
        return path != null && delete(new File(path));
    }

    /** Deletes the file at path; true when it is gone (or never was). */
    public static boolean deleteFile(String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        return !file.exists() || file.delete();
    }

    private static boolean delete(File file) {
        File[] children = file.isDirectory() ? file.listFiles() : null;
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return !file.exists() || file.delete();
    }
}
