package com.norlelor.video.lib.share.utils;

/**
 * Names under which the app's activities are reached. An activity that is started by name declares
 * an intent filter whose action is that name, so the action and the class name are the same string.
 */
public final class ActivityClassUtils {
    private ActivityClassUtils() {
    }

    public static String getActionName(String name) {
        return name;
    }

    public static String getAction(String name) {
        return getActionName(name);
    }

    public static String getClassName(String name) {
        return name;
    }

    public static String getActivityClassName(String name) {
        return getClassName(name);
    }
}
