package com.norlelor.video.lib.share.utils;

/** Another name of ActivityClassUtils for intent actions. */
public class IntentUtils {

    public static String getActionName(String name) {
        return ActivityClassUtils.getActionName(name);
    }
}
