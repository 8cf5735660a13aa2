package com.norlelor.tvapi.vrs.model;

/** A programme of a carousel channel: its id, name and start and end times (ms). */
public class ProgramCarousel {
    public String id;
    public String name;
    public long startTime;
    public long endTime;
}
