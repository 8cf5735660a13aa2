package com.norlelor.video.lib.share.uikit2.utils;

/** Loose conversions of model values. */
public class ValueUtils {
    /** A Number's int value, a numeric string parsed, else 0. */
    public static int toInt(Object value) {
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        try {
            return value == null ? 0 : Integer.parseInt(value.toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
