package com.norlelor.tvapi.vrs.result;

import com.norlelor.video.api.ApiResult;

import java.util.List;

/** The video ids of an album. */
public class ApiResultVidList extends ApiResult {
    public List<String> data;
}
