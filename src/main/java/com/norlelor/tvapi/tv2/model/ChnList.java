package com.norlelor.tvapi.tv2.model;

/** A channel that albums of a list belong to. */
public class ChnList {
    public int chnId;
    public String chnName;
}
