package com.norlelor.tvapi.tv3.result;

import com.norlelor.tvapi.tv3.ApiResult;

/** The function switches as raw JSON. */
public class FuncsResult extends ApiResult {
    public String result;
}
