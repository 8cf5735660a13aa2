package com.norlelor.tvapi.vrs.result;

import com.norlelor.video.api.ApiResult;

/** The play right of a paid video: prv "0" when the user may play it. */
public class ApiResultAuthVipVideo extends ApiResult {
    public Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        public String prv;
    }
}
