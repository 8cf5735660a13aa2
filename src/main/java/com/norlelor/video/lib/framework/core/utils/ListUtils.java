/*
 * Null-safe size tests: a null collection, map or array counts as empty with zero elements, so
 * callers can skip their own null checks; isLegal builds its range test on getCount.
 */
package com.norlelor.video.lib.framework.core.utils;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/** Null-safe size checks for lists, maps and arrays. */
public final class ListUtils {
    private ListUtils() {
    }

    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static int getCount(Collection<?> list) {
        return list == null ? 0 : list.size();
    }

    public static int getCount(Map<?, ?> map) {
        return map == null ? 0 : map.size();
    }

    public static boolean isArrayEmpty(Object[] array) {
        return array == null || array.length == 0;
    }

    /** True when position indexes an element of the list. */
    public static boolean isLegal(List<?> list, int position) {
        // A null list has count 0, so no position is legal for it; in a three-element list,
        // position 2 passes while 3 and -1 fail.
        return position >= 0 && position < getCount(list);
    }
}
