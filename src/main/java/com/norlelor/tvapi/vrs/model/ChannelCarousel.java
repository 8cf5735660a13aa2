package com.norlelor.tvapi.vrs.model;

/** A carousel (round-the-clock) channel: its id, table number and name. */
public class ChannelCarousel {
    public long id;
    public long tableNo;
    public String name;
}
