package com.norlelor.tvapi.tv3.result;

import com.norlelor.tvapi.tv3.ApiResult;

/** A short URL for a QR code. */
public class TinyUrlResult extends ApiResult {
    public Data data;

    public static class Data {
        public String tinyurl;
    }
}
