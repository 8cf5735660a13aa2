package com.norlelor.tvapi.tv3.result;

import com.norlelor.tvapi.tv3.ApiResult;

/** Points a completed task earned, and the user's points now. */
public class PointTaskCompleteResult extends ApiResult {
    public Data data;

    public static class Data {
        public int score;
        public int total;
    }
}
