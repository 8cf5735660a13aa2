package com.norlelor.tvapi.vrs.result;

import com.norlelor.video.api.ApiResult;

import java.util.List;
import java.util.Map;

/** Viewing figures: one map of values per item. */
public class ApiResultViewership extends ApiResult {
    public List<Map<String, String>> data;
}
