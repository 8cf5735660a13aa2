package com.norlelor.tvapi.vrs.model;

/** The resource a channel label points at when it is a play list: the list's id. */
public class IChannelItem {
    public String plId;
}
