package com.norlelor.tvapi.vrs.parser;

import com.alibaba.fastjson.JSON;
import com.norlelor.video.api.ApiResult;

/** Turns a VRS answer into its result class; subclasses read special layouts. */
public class ResultParser<T extends ApiResult> {
    /** The text to parse (null stops the call); trimmed here. */
    public String preprocess(String src) {
        return src != null ? src.trim() : null;
    }

    public T parse(String src, Class<T> clazz) {
        return JSON.parseObject(src, clazz);
    }
}
