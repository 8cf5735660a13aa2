package com.norlelor.tvapi.tv3.result;

import com.norlelor.tvapi.tv3.ApiResult;

/** The play right of a video for the signed-in user: prv "0" when the whole video may be played. */
public class AuthVideoResult extends ApiResult {
    public Data data;

    /** True when only the preview may be played: no answer, or no right to the whole video. */
    public boolean canPreview() {
        return data == null || !"0".equals(data.prv);
    }

    public static class Data {
        public String prv;
    }
}
