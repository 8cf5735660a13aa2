package com.norlelor.video.lib.framework.core.utils;

import java.lang.reflect.Method;

/** Android system properties (android.os.SystemProperties, a hidden class). */
public class SysPropUtils {
    /** The property's int value, or def when it is unset, not a number or cannot be read. */
    public static int getInt(String key, int def) {
        try {
            Method get = Class.forName("android.os.SystemProperties").getMethod("getInt", String.class, int.class);
            return (Integer) get.invoke(null, key, def);
        } catch (Exception e) {
            return def;
        }
    }
}
