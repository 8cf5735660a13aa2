package com.norlelor.tvapi.tv3.result;

import com.norlelor.tvapi.tv3.ApiResult;

/** The outcome of a lottery draw and the points left. */
public class LotteryDrawResult extends ApiResult {
    public Data data;

    public static class Data {
        public boolean winReward;
        public int score;
    }
}
