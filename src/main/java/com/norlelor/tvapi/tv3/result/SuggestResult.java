package com.norlelor.tvapi.tv3.result;

import com.norlelor.tvapi.tv3.ApiResult;

import java.util.List;

/** Keyword suggestions for what is typed so far. */
public class SuggestResult extends ApiResult {
    public List<Suggest> data;

    /** A suggested keyword and what it names ("album", "person" or "word"). */
    public static class Suggest {
        public String name;
        public String type;
    }
}
