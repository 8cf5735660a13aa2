package com.norlelor.tvapi.vrs.result;

import com.norlelor.video.api.ApiResult;

import java.util.Map;

/** An answer that is a map of numbers by key. */
public class ApiResultMap extends ApiResult {
    public Map<String, Long> dataLong;
}
