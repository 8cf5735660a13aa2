package com.norlelor.tvapi.tv3.result;

import com.norlelor.tvapi.tv3.ApiResult;

/** A login token for the QR code: the token and when it expires. */
public class QuickLoginResult extends ApiResult {
    public Data data;

    /** The token and its lifetime in seconds. */
    public static class Data {
        public String token;
        public long expire;
    }
}
