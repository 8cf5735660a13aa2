package com.norlelor.tvapi.tv2.model;

import java.util.List;

/** A channel of the catalogue: its id, name and the tag names it is browsed by. */
public class Channel {
    public int id;
    public String name;
    public List<String> tags;
}
