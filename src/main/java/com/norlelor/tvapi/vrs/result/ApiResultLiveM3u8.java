/*
 * Holds a live channel's answer parsed from JSON: a data object whose streams list gives one URL
 * per stream.
 */
package com.norlelor.tvapi.vrs.result;

import com.norlelor.tvapi.vrs.model.LiveStream;
import com.norlelor.video.api.ApiResult;

import java.util.List;

/** The streams of a live channel. */
public class ApiResultLiveM3u8 extends ApiResult {
    public Data data;

    public static class Data {
        public List<LiveStream> streams;
    }
}
