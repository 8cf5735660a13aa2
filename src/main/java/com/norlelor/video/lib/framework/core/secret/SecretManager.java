package com.norlelor.video.lib.framework.core.secret;

import android.content.Context;

import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Developer switches, read once from secret.properties in the app's files directory (a file a
 * developer puts on the device); with no file every switch is off and every value empty.
 */
public class SecretManager {
    private static final String FILE_NAME = "secret.properties";
    private static SecretManager sInstance;
    private final Properties mProps = new Properties();

    private SecretManager() {
        Context context = AppRuntimeEnv.get().getApplicationContext();
        if (context == null) {
            return;
        }
        File file = new File(context.getFilesDir(), FILE_NAME);
        if (!file.isFile()) {
            return;
        }
        try {
            InputStream in = new FileInputStream(file);
            try {
                mProps.load(in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            mProps.clear();
        }
    }

    public static synchronized SecretManager getInstance() {
        if (sInstance == null) {
            sInstance = new SecretManager();
        }
        return sInstance;
    }

    /** The value of the key; "" when not set. */
    public String getPropValue(String key) {
        return mProps.getProperty(key, "");
    }

    /** Whether the switch is set to true. */
    public boolean isEnabled(String key) {
        return "true".equalsIgnoreCase(getPropValue(key));
    }

    public boolean getBoolean(String key) {
        return isEnabled(key);
    }
}
