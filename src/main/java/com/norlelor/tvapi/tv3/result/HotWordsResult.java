package com.norlelor.tvapi.tv3.result;

import com.norlelor.tvapi.tv3.ApiResult;

import java.util.List;

/** The hot search keywords, in order. */
public class HotWordsResult extends ApiResult {
    public List<HotWord> data;

    /** A keyword and its rank (1 first). */
    public static class HotWord {
        public String name;
        public int order;
    }
}
