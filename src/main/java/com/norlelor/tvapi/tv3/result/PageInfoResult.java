package com.norlelor.tvapi.tv3.result;

import com.norlelor.tvapi.tv3.ApiResult;

/** A page (tabs' cards and items) as the raw JSON the page parser reads. */
public class PageInfoResult extends ApiResult {
    public String result;
}
