package com.norlelor.video.lib.framework.core.utils;

/** The older name of the MD5 helper; it hands on to {@link StringUtils#md5(String)}. */
public class MD5Util {

    public static String MD5(String s) {
        return StringUtils.md5(s);
    }
}
