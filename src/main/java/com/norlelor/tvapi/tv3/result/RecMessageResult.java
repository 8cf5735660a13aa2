package com.norlelor.tvapi.tv3.result;

import com.norlelor.tvapi.tv3.ApiResult;
import com.norlelor.tvapi.tv3.result.model.EPGData;

import java.util.List;

/** Messages recommending albums to the device. */
public class RecMessageResult extends ApiResult {
    public List<RecMessage> data;

    /** A message and the album it recommends. */
    public static class RecMessage {
        public String msgId;
        public String title;
        public String content;
        public String qipuId;
        public EPGData epg;
    }
}
