package com.norlelor.video.lib.share.utils;

import java.io.File;

/** Converts untyped results (e.g. of reflective calls) to the type expected; a mismatch gives the type's empty value. */
public final class CastUtils {
    private CastUtils() {
    }

    public static String asString(Object value) {
        return value instanceof String ? (String) value : null;
    }

    public static boolean asBoolean(Object value) {
        return value instanceof Boolean && (Boolean) value;
    }

    public static int asInt(Object value) {
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    public static File asFile(Object value) {
        return value instanceof File ? (File) value : null;
    }
}
