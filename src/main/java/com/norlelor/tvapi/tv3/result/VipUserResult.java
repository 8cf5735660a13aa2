package com.norlelor.tvapi.tv3.result;

import com.norlelor.tvapi.tv3.ApiResult;

/** The VIP membership answer as raw JSON. */
public class VipUserResult extends ApiResult {
    public String response;
}
