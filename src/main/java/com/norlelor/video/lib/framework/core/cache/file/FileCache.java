package com.norlelor.video.lib.framework.core.cache.file;

import android.content.ContentValues;

import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.utils.LogUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Values kept as serialized files under the app's files directory, by relative path. ContentValues
 * are kept as their key/value map, so a value read back equals the one written.
 */
public class FileCache {
    private static final String TAG = "FileCache";
    private static final FileCache INSTANCE = new FileCache();

    public static FileCache getInstance() {
        return INSTANCE;
    }

    private File file(String path) {
        return new File(AppRuntimeEnv.get().getApplicationContext().getFilesDir(), path);
    }

    /** Writes the value; it must be Serializable or ContentValues. */
    public void write(String path, Object value) {
        File f = file(path);
        f.getParentFile().mkdirs();
        Object data = value;
        if (value instanceof ContentValues) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            for (String key : ((ContentValues) value).keySet()) {
                map.put(key, ((ContentValues) value).get(key));
            }
            data = map;
        }
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(f))) {
            out.writeObject(data);
        } catch (Exception e) {
            LogUtils.e(TAG, "write " + path + " failed: " + e);
        }
    }

    /** Reads a value written by write, or null when there is none or it cannot be read. */
    @SuppressWarnings("unchecked")
    public <T> T read(String path, Class<T> type) {
        File f = file(path);
        if (!f.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(f))) {
            Object data = in.readObject();
            if (type == ContentValues.class) {
                ContentValues values = new ContentValues();
                for (Map.Entry<String, Object> e : ((Map<String, Object>) data).entrySet()) {
                    values.putObject(e.getKey(), e.getValue());
                }
                return type.cast(values);
            }
            return type.cast(data);
        } catch (Exception e) {
            LogUtils.e(TAG, "read " + path + " failed: " + e);
            return null;
        }
    }
}
