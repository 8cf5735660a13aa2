package com.norlelor.tvapi.tv3.result.model;

/** When a membership ends: t, in milliseconds since the epoch, as text. */
public class DeadLine {
    public String t;
}
