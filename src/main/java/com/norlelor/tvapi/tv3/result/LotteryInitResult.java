package com.norlelor.tvapi.tv3.result;

import com.norlelor.tvapi.tv3.ApiResult;

/** A lottery activity: its period, the points a draw costs and the user's points. */
public class LotteryInitResult extends ApiResult {
    public Data data;

    public static class Data {
        public String code;
        public String start_time;
        public String end_time;
        public int cost;
        public int score;
    }
}
