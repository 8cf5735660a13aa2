package com.norlelor.tvapi.tv3.result;

import com.norlelor.tvapi.tv3.ApiResult;

/** A signed VIP check of the passport: the agent type asked for, the data and its signature. */
public class CheckAccountVipResult extends ApiResult {
    public String agenttype;
    public String data;
    public String sign;
}
