package com.norlelor.tvapi.tv3.result.model;

/** A point task: its channel code and the points it gives once and on consecutive days. */
public class PointTask {
    public String channelCode;
    public Integer score;
    public Integer continuousScore;
}
