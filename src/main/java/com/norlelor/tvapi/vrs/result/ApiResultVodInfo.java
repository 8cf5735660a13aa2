package com.norlelor.tvapi.vrs.result;

import com.norlelor.video.api.ApiResult;

/** The user's single-title (VOD) coupons: how many are left. */
public class ApiResultVodInfo extends ApiResult {
    public Data data;

    public static class Data {
        public String total;
    }
}
