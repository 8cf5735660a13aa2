/*
 * Emptiness check for maps where a null map also counts as empty.
 */
package com.norlelor.video.lib.share.chasevideo;

import java.util.Map;

public class MapUtils {
    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }
}
