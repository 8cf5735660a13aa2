package com.norlelor.tvapi.tv3.result;

import com.norlelor.tvapi.tv3.ApiResult;

/** A signed VIP check of the cmonitor server: the data and its signature. */
public class SecureCheckVipResult extends ApiResult {
    public String sign;
    public String dataString;
    public String agenttype;
}
