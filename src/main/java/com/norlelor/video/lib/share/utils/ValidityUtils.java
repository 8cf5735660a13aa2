package com.norlelor.video.lib.share.utils;

import java.util.Collection;
import java.util.Map;

/** Null and emptiness checks for any value. */
public final class ValidityUtils {
    private ValidityUtils() {
    }

    public static boolean isNull(Object value) {
        return value == null;
    }

    /** Null, or an empty text, collection, map or array. */
    public static boolean isEmpty(Object value) {
        if (value == null) {
            return true;
        }
        if (value instanceof CharSequence) {
            return ((CharSequence) value).length() == 0;
        }
        if (value instanceof Collection) {
            return ((Collection<?>) value).isEmpty();
        }
        if (value instanceof Map) {
            return ((Map<?, ?>) value).isEmpty();
        }
        if (value instanceof Object[]) {
            return ((Object[]) value).length == 0;
        }
        return false;
    }

    /** Whether a data item is missing; another name of isEmpty. */
    public static boolean isEmptyData(Object data) {
        return isEmpty(data);
    }
}
