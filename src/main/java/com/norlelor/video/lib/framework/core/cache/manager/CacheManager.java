package com.norlelor.video.lib.framework.core.cache.manager;

import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.utils.LogUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The app's two caches: one in memory for this process, one on disk as serialized files under the
 * app's files directory, by relative path.
 */
public class CacheManager {
    private static final MemoryCache MEMORY = new MemoryCache();
    private static final DiskCache DISK = new DiskCache();

    public static MemoryCache getMemoryCache() {
        return MEMORY;
    }

    public static DiskCache getDiskCache() {
        return DISK;
    }

    /** Values by key, for this process. */
    public static class MemoryCache {
        private final ConcurrentHashMap<String, Object> map = new ConcurrentHashMap<String, Object>();

        /** The value under key if it is a type, else null. */
        public <T> T get(String key, Class<T> type) {
            Object value = map.get(key);
            return type.isInstance(value) ? type.cast(value) : null;
        }

        /** A null value removes the key. */
        public void put(String key, Object value) {
            if (value == null) {
                map.remove(key);
            } else {
                map.put(key, value);
            }
        }
    }

    /** Serializable values as files; a null value deletes the file. */
    public static class DiskCache {
        private static final String TAG = "DiskCache";

        private File file(String path) {
            return new File(AppRuntimeEnv.get().getApplicationContext().getFilesDir(), path);
        }

        public boolean exists(String path) {
            return file(path).exists();
        }

        public synchronized void write(String path, Object value) {
            File f = file(path);
            if (value == null) {
                f.delete();
                return;
            }
            f.getParentFile().mkdirs();
            try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(f))) {
                out.writeObject(value);
            } catch (Exception e) {
                LogUtils.e(TAG, "write " + path + " failed: " + e);
            }
        }

        /** The value written under path, or null when there is none or it cannot be read as type. */
        public synchronized <T> T read(String path, Class<T> type) {
            File f = file(path);
            if (!f.exists()) {
                return null;
            }
            try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(f))) {
                Object value = in.readObject();
                return type.isInstance(value) ? type.cast(value) : null;
            } catch (Exception e) {
                LogUtils.e(TAG, "read " + path + " failed: " + e);
                return null;
            }
        }
    }
}
