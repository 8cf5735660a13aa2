package com.norlelor.tvapi.tv3.result;

import com.norlelor.tvapi.tv3.ApiResult;

import java.util.Map;

/** Operation switches of the client, by name. */
public class ConfsResult extends ApiResult {
    public Map<String, Object> operations;
}
