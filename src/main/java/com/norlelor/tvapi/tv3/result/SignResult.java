package com.norlelor.tvapi.tv3.result;

import com.norlelor.tvapi.tv3.ApiResult;

/** Answer of a gift or sign-in request: the business code. */
public class SignResult extends ApiResult {
    public String bcode;
}
