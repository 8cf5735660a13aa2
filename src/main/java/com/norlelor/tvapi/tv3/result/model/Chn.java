package com.norlelor.tvapi.tv3.result.model;

/** A channel that albums of a list belong to. */
public class Chn {
    public int chnId;
    public String chnName;
}
