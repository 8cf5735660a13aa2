package com.norlelor.video.lib.framework.core.utils;

import com.alibaba.fastjson.JSON;

/** JSON text of objects. */
public class JsonUtils {

    /** The object's JSON text (its getters and public fields). */
    public static String toJson(Object object) {
        return JSON.toJSONString(object);
    }
}
