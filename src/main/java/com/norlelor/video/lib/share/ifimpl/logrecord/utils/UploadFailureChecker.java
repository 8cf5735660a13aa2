package com.norlelor.video.lib.share.ifimpl.logrecord.utils;

/**
 * Test switches that turn a successful feedback upload into a failure with a given code: the
 * system property "logrecord.fail" names the code (F00001, F00002, F00003 or F10000).
 */
public final class UploadFailureChecker {
    private static final String KEY = "logrecord.fail";

    private UploadFailureChecker() {
    }

    public static boolean shouldFailWithF00001() {
        return "F00001".equals(System.getProperty(KEY));
    }

    public static boolean shouldFailWithF00002() {
        return "F00002".equals(System.getProperty(KEY));
    }

    public static boolean shouldFailWithF00003() {
        return "F00003".equals(System.getProperty(KEY));
    }

    public static boolean shouldFailWithF10000() {
        return "F10000".equals(System.getProperty(KEY));
    }
}
